/*
 * Robolectric test of the offers search, opened from the toolbar's search item. The test types a
 * query that matches, then one that matches nothing and shows the empty stub. Finally the clear
 * button empties the field and brings the prompt back.
 */
package ua.com.wl.offers

import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.AutoCompleteTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SearchOffersTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `typing in the offers search lists the shop's matching offers, no match shows the empty stub, clearing starts over`() {
        MainScreen.signIn(app.server, OffersTab.PHONE)
        val activity = MainScreen.start().get()
        OffersTab.open(activity)
        MainScreen.waitFor(activity, "Cappuccino")

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The search item is polled for, because it may not be in the toolbar menu yet when the
        // offers first show.
        assertTrue(Screen.waitUntil { toolbar.menu.findItem(R.id.menu_item_search) != null })
        // Calls the activity's menu handler directly, as a tap on the item would.
        activity.onOptionsItemSelected(toolbar.menu.findItem(R.id.menu_item_search))
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.searchOffersFragment })
        MainScreen.waitFor(activity, "Type the name of an offer to find it.")

        val field = activity.findViewById<AutoCompleteTextView>(R.id.search_edit_text)
        // The lowercase query finds "Flat white", so the match does not depend on letter case.
        field.setText("flat")
        OffersTab.row(activity, "Flat white")
        assertFalse(MainScreen.shows(activity, "Cappuccino"))

        field.setText("cheesecake")
        MainScreen.waitFor(activity, "Nothing was found.")
        assertFalse(MainScreen.shows(activity, "Flat white"))

        // The clear button empties the search.
        activity.findViewById<View>(R.id.clear_button).performClick()
        MainScreen.waitFor(activity, "Type the name of an offer to find it.")
        assertEquals("", field.text.toString())
    }
}
