/*
 * Signs a registered number in through the code screen. A wrong code leaves the user there with a
 * toast, and the right one starts MainActivity and raises the consumer's agreed policy version on
 * the server. With phone-state permissions, a code is also taken from an incoming call's number
 * after a resend.
 */
package ua.com.wl.auth

import android.Manifest
import android.content.Intent
import android.telephony.TelephonyManager
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule
    val app = AppTestRule()

    private val phone = "+380501111111"

    @Test
    fun `a wrong code shows the wrong-code toast, the right one signs in and opens MainActivity after the sync`() {
        val activity = AuthFlow.launchToAuthentication()
        AuthFlow.enterPhone(activity, phone)
        AuthFlow.waitForDestination(activity, R.id.signInFragment)
        // The code the server issued for this phone when it was checked.
        val code = app.server.lastCode(phone)!!

        // wrongCode moves each digit on by one, with 9 going to 0, so every digit differs: 1239
        // becomes 2340.
        AuthFlow.enterCode(activity, AuthFlow.wrongCode(code))
        MainScreen.tap(activity, "Sign in")
        assertTrue(Screen.waitUntil { ShadowToast.getTextOfLatestToast() == "Wrong code" })
        // A wrong code is reported by the toast alone, with no dialog.
        assertTrue(AuthFlow.dialogTexts().isEmpty())
        assertEquals(R.id.signInFragment, AuthFlow.navController(activity).currentDestination?.id)

        AuthFlow.enterCode(activity, code)
        MainScreen.tap(activity, "Sign in")
        AuthFlow.startedActivity(activity)
        // The consumer had agreed to an older privacy policy: signing in agrees to the current one.
        val consumer = JsonParser.parseString(app.server.consumer(phone)).asJsonObject
        assertEquals("2", consumer["agreed_policy_version"].asString)
    }

    @Test
    fun `the code is read from the calling number, and a new one may be asked for after the interval`() {
        // Granted before the launch, so the app holds them from its start.
        shadowOf(AuthFlow.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
        val activity = AuthFlow.launchToAuthentication()
        AuthFlow.enterPhone(activity, phone)
        AuthFlow.waitForDestination(activity, R.id.signInFragment)
        val first = app.server.lastCode(phone)!!

        // A new code is only offered once the resend interval (30 s) has run out.
        MainScreen.waitFor(activity, "A new code can be sent in")
        // Moves the main looper's clock on by 31 seconds, one past the interval, so the resend
        // becomes available without waiting in real time.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        MainScreen.tap(activity, "Send a code")
        // A resend makes the server issue a different code.
        assertTrue(Screen.waitUntil { app.server.lastCode(phone) != first })
        assertEquals("The code has been sent to you by SMS", ShadowToast.getTextOfLatestToast())
        val code = app.server.lastCode(phone)!!

        // The last digits of the calling number are the code.
        AuthFlow.app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+38044555$code")
        )
        // The code shows on screen once the broadcast has been handled.
        assertTrue(Screen.waitUntil { code in Screen.texts(activity) })
        MainScreen.tap(activity, "Sign in")
        AuthFlow.startedActivity(activity)
        // The sign-in used the resent code, not the first one.
        assertNotEquals(first, code)
    }
}
