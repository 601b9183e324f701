package ua.com.wl.home

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** A guest's home, in Lviv, whose one shop the guest chooses. */
    private fun guestHome(): MainActivity {
        val activity = MainScreen.start(guest = true).get()
        MainScreen.waitFor(activity, "Lviv")
        MainScreen.tap(activity, "Lviv")
        MainScreen.waitFor(activity, "Green Bean Rynok")
        MainScreen.tap(activity, "Green Bean Rynok")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        return activity
    }

    @Test
    fun `the balance, the card's QR code and the rank load and show`() {
        // Olena: 120 bonuses, 350 points (the Silver rank).
        MainScreen.signIn(app.server, "+380501111111")
        val activity = MainScreen.start().get()
        MainScreen.waitFor(activity, "Green Bean Podil")
        MainScreen.tap(activity, "Green Bean Podil")
        MainScreen.waitFor(activity, "Rank: Silver")
        assertTrue(MainScreen.shows(activity, "Bonus balance"))
        assertTrue(MainScreen.texts(activity).contains("120"))
        assertTrue(Screen.waitUntil { MainScreen.texts(activity).any { it.startsWith("2000000000011-") } })

        // The ranks screen is not in the build yet: the tap leaves home as it is.
        MainScreen.tap(activity, "Rank: Silver")
        assertEquals(R.id.homeFragment, MainScreen.controller(activity).currentDestination?.id)
    }

    @Test
    fun `a guest sees the sign-in stub instead of a balance`() {
        val activity = guestHome()
        MainScreen.waitFor(activity, "You entered without registering. Sign in to use this.")
        assertTrue(MainScreen.shows(activity, "Sign in required"))
        assertFalse(MainScreen.shows(activity, "Bonus balance"))
    }

    @Test
    fun `signing in from a guest's home turns auto-login off, closes the main screen and leads to authentication`() {
        val activity = guestHome()
        MainScreen.waitFor(activity, "Sign in required")
        activity.findViewById<View>(R.id.log_in_button).performClick()
        assertTrue(Screen.waitUntil { activity.isFinishing })
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val store = MainScreen.instance(BusinessDataStore::class.java, "businessDataStoreProvider")
        assertFalse(MainScreen.background { store.isAutoLogin() })
    }
}
