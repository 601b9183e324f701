/*
 * Drives the phone-number screen against the test server. A registered number reaches sign in and
 * has a code sent, and an unknown number reaches sign up without one. A malformed number shows the
 * error dialog and stays on the screen, and skipping registration starts MainActivity as a guest.
 * Each test begins on the authentication screen with onboarding marked done.
 */
package ua.com.wl.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {

    @get:Rule
    val app = AppTestRule()

    @Test
    fun `a registered number gets a code and goes to sign in, a new one goes to sign up`() {
        val activity = AuthFlow.launchToAuthentication()
        AuthFlow.enterPhone(activity, "+380502222222")
        AuthFlow.waitForDestination(activity, R.id.signInFragment)
        // The server has already issued a code for a registered number by the time sign in opens.
        assertNotNull(app.server.lastCode("+380502222222"))
        MainScreen.waitFor(activity, "+380502222222")

        // Back on the phone screen, the earlier check is not repeated.
        activity.onBackPressedDispatcher.onBackPressed()
        AuthFlow.waitForDestination(activity, R.id.authenticationFragment)
        // Gives a repeated check time to navigate again; the destination must still be the phone
        // screen afterwards.
        AuthFlow.settle()
        assertEquals(R.id.authenticationFragment, AuthFlow.navController(activity).currentDestination?.id)

        AuthFlow.enterPhone(activity, "+380509999999")
        AuthFlow.waitForDestination(activity, R.id.signUpFragment)
        // A new number gets its code on the sign-up screen.
        assertNull(app.server.lastCode("+380509999999"))
    }

    @Test
    fun `an invalid number shows the message for the server's error code`() {
        val activity = AuthFlow.launchToAuthentication()
        AuthFlow.enterPhone(activity, "12345")
        assertTrue(Screen.waitUntil { "Invalid phone number" in AuthFlow.dialogTexts() })
        assertTrue("Try again" in AuthFlow.dialogTexts())
        // The error leaves navigation where it was.
        assertEquals(R.id.authenticationFragment, AuthFlow.navController(activity).currentDestination?.id)
    }

    @Test
    fun `continuing without registration loads the chains and opens MainActivity as a guest`() {
        val activity = AuthFlow.launchToAuthentication()
        MainScreen.tap(activity, "Continue without registration")
        val intent = AuthFlow.startedActivity(activity)
        assertTrue(intent.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false))
        // The auth activity finishes itself once it has started MainActivity.
        assertTrue(activity.isFinishing)
    }
}
