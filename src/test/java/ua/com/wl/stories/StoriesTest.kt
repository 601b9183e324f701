/*
 * Drives home's stories under Robolectric. Screen.waitUntil lets the main looper's clock run, so
 * story pages change on their timers while the test waits. The first test counts the MediaPlayer
 * instances the app creates and checks that closing the story releases the one it used. The second
 * signs up through an invite link and expects a welcome story. The third raises the points through
 * Till.cashBack and expects a new-rank story once home reloads the rank.
 */
package ua.com.wl.stories

import android.media.MediaPlayer
import android.net.Uri
import android.media.RingtoneManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ua.com.wl.AppTestRule
import ua.com.wl.auth.AuthFlow
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stubs.Till

@RunWith(RobolectricTestRunner::class)
class StoriesTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** Olena's home, at Green Bean Podil, the shop she chooses. */
    private fun olenaHome(): MainActivity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")

    @Test
    fun `home's recap story shows its pages in turn on the timer, and closing it releases the player`() {
        // The phone's notification sound, 20 seconds long (the host's part).
        val players = mutableListOf<MediaPlayer>()
        // Each player the app creates is collected; players.single() later requires exactly one.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Registers the notification sound as 20000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(ApplicationProvider.getApplicationContext(), sound), ShadowMediaPlayer.MediaInfo(20_000, 0)
        )
        // Olena has two orders in 2024.
        val activity = olenaHome()
        MainScreen.waitFor(activity, "Your year")
        MainScreen.tap(activity, "Your year")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.storyFragment })
        MainScreen.waitFor(activity, "Your 2024 in figures")
        // The first page shows alone; "2 orders" appears only when the timer moves on, and then
        // the title is gone.
        assertFalse(MainScreen.shows(activity, "2 orders"))
        MainScreen.waitFor(activity, "2 orders")
        assertFalse(MainScreen.shows(activity, "Your 2024 in figures"))
        MainScreen.waitFor(activity, "bonuses earned")
        // Playback has started by the third page.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.single()).state)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        // END is the player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.single()).state)
    }

    @Test
    fun `signing up from an invite link brings the welcome story, which closes after its page`() {
        val phone = "+380507777777"
        val auth = AuthFlow.launchToAuthentication()
        // The invite link is set as the intent's data before the phone is entered, so sign-up
        // carries its code.
        auth.intent.data = Uri.parse("https://loyalty.example/i/OLENA001")
        AuthFlow.enterPhone(auth, phone)
        AuthFlow.waitForDestination(auth, R.id.signUpFragment)
        MainScreen.tap(auth, "Send a code")
        // The code is taken from what the server recorded for this phone.
        assertTrue(Screen.waitUntil { app.server.lastCode(phone) != null })
        AuthFlow.enterCode(auth, app.server.lastCode(phone)!!)
        MainScreen.tap(auth, "Choose your city")
        AuthFlow.waitForDestination(auth, R.id.authCitySelectorFragment)
        MainScreen.waitFor(auth, "Lviv")
        MainScreen.tap(auth, "Lviv")
        AuthFlow.waitForDestination(auth, R.id.signUpFragment)
        MainScreen.type(auth, "Name", "Iryna")
        AuthFlow.settle()
        MainScreen.tap(auth, "Sign up")
        AuthFlow.startedActivity(auth)

        val activity = MainScreen.start().get()
        MainScreen.waitFor(activity, "Welcome")
        MainScreen.tap(activity, "Welcome")
        MainScreen.waitFor(activity, "Welcome to the app!")
        // After its single page the welcome story returns to home without a further tap.
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
    }

    @Test
    fun `the rank load keeps a new-rank story, which home's stories row shows once the points rise`() {
        // Olena's 350 points make her Silver (from 300); Gold takes 1000.
        val activity = olenaHome()
        MainScreen.waitFor(activity, "Rank: Silver")
        MainScreen.waitFor(activity, "Your year")
        // With no change in points there is no new-rank story yet.
        assertFalse(MainScreen.shows(activity, "New rank"))

        // 350 + 700 = 1050 points, past Gold's 1000.
        Till.cashBack(app.server, "+380501111111", "700.00")
        MainScreen.tap(activity, "Rank: Silver")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.ranksFragment })
        // Going to the ranks screen and back makes home show the new rank, and with it the New
        // rank story.
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.waitFor(activity, "Rank: Gold")
        MainScreen.waitFor(activity, "New rank")
        MainScreen.tap(activity, "New rank")
        MainScreen.waitFor(activity, "You have 1000 points")
    }
}
