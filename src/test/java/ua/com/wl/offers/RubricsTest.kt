/*
 * Robolectric tests of the offers tab's top level. They cover the current shop's rubrics shown as
 * tabs with the first rubric's offers listed, the empty stub when the consumer has no current
 * shop, and the error stub when the rubrics cannot load.
 */
package ua.com.wl.offers

import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class RubricsTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `the offers tab shows the current shop's rubrics as tabs, the first one's offers listed`() {
        MainScreen.signIn(app.server, OffersTab.PHONE)
        val activity = MainScreen.start().get()
        OffersTab.open(activity)

        // Waiting for an offer from the first rubric ensures the tabs exist before they are read.
        MainScreen.waitFor(activity, "Cappuccino")
        val tabs = activity.findViewById<TabLayout>(R.id.toolbar_rubrics_view)
        // Green Bean Rynok sells coffee and bakery, no desserts.
        assertEquals(listOf("Coffee", "Bakery"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        assertFalse(MainScreen.shows(activity, "There are no offers here yet."))
    }

    @Test
    fun `without a current shop the offers tab shows the empty stub`() {
        // The Kyiv consumer: the city has several shops and none is chosen yet.
        MainScreen.signIn(app.server, "+380501111111")
        val activity = MainScreen.start().get()
        OffersTab.open(activity)
        MainScreen.waitFor(activity, "There are no offers here yet.")
    }

    @Test
    fun `rubrics that fail to load show the error stub`() {
        MainScreen.signIn(app.server, OffersTab.PHONE)
        val activity = MainScreen.start().get()
        // Waiting for home's shop name lets startup loading finish while the server is up, so only
        // the offers tab's loading meets the stopped server.
        MainScreen.waitFor(activity, "Green Bean Rynok")
        app.server.stop()
        try {
            OffersTab.open(activity)
            MainScreen.waitFor(activity, "The server cannot be reached right now.")
            assertEquals(0, activity.findViewById<TabLayout>(R.id.toolbar_rubrics_view).tabCount)
        } finally {
            // The server restarts on the same port even when an assertion above fails, and the new
            // instance replaces app.server.
            app.server = StubServer.start(AppTestRule.PORT)
        }
    }
}
