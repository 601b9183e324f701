/*
 * Checks the toolbar's notifications item under Robolectric. A guest first picks a city and a shop
 * to reach home. Choosing the item opens an alert dialog, and its positive button finishes
 * MainActivity and starts AuthActivity with the skip_splash extra. For a signed-in consumer with
 * an unread notification, the item's icon becomes the variant with a dot, as shown by the resource
 * Robolectric created it from.
 */
package ua.com.wl.main

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.presentation.screens.auth.AuthActivity

@RunWith(RobolectricTestRunner::class)
class ToolbarMenuTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `a guest's notifications item asks to log in and leads to authentication`() {
        val activity = MainScreen.start(guest = true).get()
        // A guest has no city or shop, so both selectors come first.
        MainScreen.waitFor(activity, "Lviv")
        MainScreen.tap(activity, "Lviv")
        MainScreen.waitFor(activity, "Green Bean Rynok")
        MainScreen.tap(activity, "Green Bean Rynok")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(Screen.waitUntil { toolbar.menu.findItem(R.id.menu_item_notifications) != null })
        // The menu item is passed to onOptionsItemSelected directly, not clicked.
        activity.onOptionsItemSelected(toolbar.menu.findItem(R.id.menu_item_notifications))
        // Robolectric keeps the dialog shown most recently.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Screen.waitUntil { dialog.isShowing })
        // The dialog's own window is searched, since its texts are outside the activity's views.
        assertTrue(MainScreen.texts(dialog.window!!.decorView).any { "entered without registering" in it })
        // The positive button sends the guest to sign in and closes the main screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Screen.waitUntil { activity.isFinishing })

        // (Home asked for the notifications permission before.)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val auth = started.single { it.component?.className == AuthActivity::class.java.name }
        // The auth screen is asked to skip its splash.
        assertTrue(auth.getBooleanExtra("skip_splash", false))
    }

    @Test
    fun `a consumer's bell shows a dot while notifications are unread`() {
        // The Kyiv consumer has one unread notification.
        val activity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The icon is compared by the drawable resource it was created from, not by pixels.
        assertTrue(Screen.waitUntil {
            toolbar.menu.findItem(R.id.menu_item_notifications)?.icon
                ?.let { shadowOf(it).createdFromResId } == R.drawable.ic_menu_item_notifications_with_dot
        })
    }
}
