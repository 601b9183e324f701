/*
 * Robolectric tests of the notifications history that opens from the toolbar's bell item. Each
 * test gets the stub server through AppTestRule and cleans up screens with MainScreen.Cleanup. The
 * openFromBell helper waits for the bell item to exist and then passes it to the activity's
 * onOptionsItemSelected. The first test checks that entries are grouped by day with the newest day
 * first, and that tapping an entry navigates to its target. It also checks that viewing the list
 * clears the unread marker, both on the toolbar icon and in the server's profile count. The second
 * test checks the empty stub.
 */
package ua.com.wl.history

import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class NotificationsHistoryTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    private fun openFromBell(activity: MainActivity) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // Asserting the wait's result makes a missing bell fail here, rather than passing a null
        // item to onOptionsItemSelected.
        assertTrue(Screen.waitUntil { toolbar.menu.findItem(R.id.menu_item_notifications) != null })
        activity.onOptionsItemSelected(toolbar.menu.findItem(R.id.menu_item_notifications))
    }

    @Test
    fun `the bell opens the notifications by day, newest first, marks the unread read and leads on`() {
        // The Kyiv consumer has two notifications, one unread.
        val activity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")
        openFromBell(activity)

        MainScreen.waitFor(activity, "New terrace")
        val texts = MainScreen.texts(activity)
        // These three comparisons of first positions fix the whole order: the later day, its
        // entry, the earlier day, then its entry. The full text list is the failure message, so a
        // failure shows what was on screen.
        assertTrue(texts.toString(), texts.indexOf("10 May 2024") < texts.indexOf("Bonuses"))
        assertTrue(texts.toString(), texts.indexOf("Bonuses") < texts.indexOf("1 May 2024"))
        assertTrue(texts.toString(), texts.indexOf("1 May 2024") < texts.indexOf("New terrace"))

        // The article's notification opens the article.
        MainScreen.tap(activity, "New terrace")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.articleFragment })
        // The first back press only leaves the article for the notifications list. The second one,
        // below, returns home.
        activity.onBackPressedDispatcher.onBackPressed()

        // The unread one was reported read: back home, the bell has no dot, and the server
        // counts none.
        activity.onBackPressedDispatcher.onBackPressed()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(Screen.waitUntil {
            // The icon is identified by the resource it was created from, read through its
            // Robolectric shadow. Only the plain bell resource passes, so an icon with the unread
            // dot keeps the wait going.
            toolbar.menu.findItem(R.id.menu_item_notifications)?.icon
                ?.let { shadowOf(it).createdFromResId } == R.drawable.ic_menu_item_notifications
        })
        // The profile is loaded through MainScreen.background. getOrThrow fails the test if the
        // result is an error.
        val profile = MainScreen.background { MainScreen.instance<ConsumerInteractor>().loadProfile().getOrThrow() }
        assertEquals(0, profile?.unreadNotificationsCount)

        // The bonuses lead to the transactions history.
        openFromBell(activity)
        MainScreen.waitFor(activity, "Bonuses")
        MainScreen.tap(activity, "Bonuses")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.transactionsHistoryFragment })
    }

    @Test
    fun `a consumer without notifications sees the empty stub`() {
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        // Waiting for home before opening the bell ensures the toolbar and its menu belong to the
        // home screen.
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        openFromBell(activity)
        MainScreen.waitFor(activity, "You have no notifications yet.")
    }
}
