/*
 * Checks the shop screen by reaching it as a push would: each test signs a consumer in, starts
 * MainActivity, waits for the home destination, then hands the activity a show_shop intent and
 * waits for the shop destination. Assertions read the texts the screen shows through MainScreen,
 * and windowTexts reads every window instead of only the activity's, so bottom sheets count too.
 * One test stops the server midway to check how the sheets show a load that fails.
 */
package ua.com.wl.shops

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class ShopTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** MainActivity on its home tab, then the push of shop [shopId] as it gets it while open. */
    private fun openShopByPush(shopId: Int): MainActivity {
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        // The push is handled only once home is current, so the wait that follows sees the push's
        // own navigation to the shop.
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        activity.handleIntent(push(shopId))
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.shopFragment })
        return activity
    }

    /**
     * The shop id goes in as a string extra ("1" for shop 1), not an Int.
     */
    private fun push(shopId: Int) = Intent().putExtra("show_push_type", "show_shop").putExtra("shop_id", "$shopId")

    /** What every window shows (a bottom sheet is a window of its own). */
    private fun windowTexts(): List<String> {
        // WindowManagerGlobal is hidden platform API, so it is reached by reflection; its mViews
        // list holds the root view of each window, including bottom sheets that sit outside the
        // activity's decor view.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // A copy of the list is walked, and each root's texts are joined in window order.
        return views.toList().flatMap { MainScreen.texts(it) }
    }

    @Test
    fun `a show_shop push opens the shop with its address, schedule, phone and delivery prices`() {
        val activity = openShopByPush(1)
        MainScreen.waitFor(activity, "Green Bean Podil")
        assertTrue(MainScreen.shows(activity, "Sahaidachnoho St, 10"))
        assertTrue(MainScreen.shows(activity, "08:00-22:00"))
        assertTrue(MainScreen.shows(activity, "+380441110001"))
        // On failure the message lists every text the activity shows.
        assertTrue(MainScreen.texts(activity).toString(), MainScreen.shows(activity, "Delivery"))
        assertTrue(MainScreen.shows(activity, "Takeaway"))
    }

    /** Taps [row] and waits for its sheet to show [text]. */
    private fun sheetShows(activity: MainActivity, row: String, text: String) {
        MainScreen.tap(activity, row)
        // Each window text is matched by substring, so "300.00: 15.00" passes inside a longer
        // line; the failure message names the row and all window texts.
        assertTrue("$row: ${windowTexts()}", Screen.waitUntil { windowTexts().any { text in it } })
    }

    @Test
    fun `the happy hours and rewards sheets show their section's list, none, or that it failed`() {
        val activity = openShopByPush(1)
        MainScreen.waitFor(activity, "Happy hours")
        sheetShows(activity, "Happy hours", "15:00-17:00 20.00")
        sheetShows(activity, "Rewards for a receipt", "300.00: 15.00")
        sheetShows(activity, "Rewards for regular visits", "10: Free cappuccino")

        // The same activity gets a second push and moves to shop 2, whose reward sections are
        // empty.
        activity.handleIntent(push(2))
        MainScreen.waitFor(activity, "Bread and Co Khreshchatyk")
        sheetShows(activity, "Rewards for a receipt", "No rewards yet")
        sheetShows(activity, "Rewards for regular visits", "No rewards yet")
        MainScreen.tap(activity, "Happy hours")
        // This is checked right after the tap, without waiting: the happy hours sheet shows
        // neither the empty-list text nor the failure text.
        assertTrue(windowTexts().none { "No rewards yet" in it || "could not" in it })

        // From here no server answers, yet the shop's name is still awaited; each of the three
        // sheets must then show the failure text.
        app.server.stop()
        activity.handleIntent(push(1))
        MainScreen.waitFor(activity, "Green Bean Podil")
        for (row in listOf("Happy hours", "Rewards for a receipt", "Rewards for regular visits")) sheetShows(activity, row, "Rewards could not be loaded")
    }

    // A tall phone: the shop's top section is one screen high and cuts off what does not fit.
    @Test
    @Config(qualifiers = "h1200dp")
    fun `the shop shows its pre-order hours and delivery prices`() {
        val activity = openShopByPush(1)
        MainScreen.waitFor(activity, "Pre-order hours")
        assertTrue(Screen.waitUntil { MainScreen.shows(activity, "Sun") })
        // A row a day, in the settings' 12-hour clock: weekdays 9 to 9, the weekend 10 to 8.
        val texts = MainScreen.texts(activity)
        // A day's hours are the text drawn right after its label, so the index is the label's plus
        // one.
        assertEquals("09:00 AM-09:00 PM", texts[texts.indexOf("Mon") + 1])
        assertEquals("10:00 AM-08:00 PM", texts[texts.indexOf("Sat") + 1])
        assertTrue(MainScreen.shows(activity, "from 0 UAH to 300 UAH"))
        assertTrue(MainScreen.shows(activity, "50.00 UAH"))
        assertTrue(MainScreen.shows(activity, "Free delivery"))
    }

    @Test
    fun `the shop's address opens the navigation map at the shop`() {
        val activity = openShopByPush(1)
        MainScreen.waitFor(activity, "Sahaidachnoho St, 10")
        MainScreen.tap(activity, "Sahaidachnoho St, 10")
        // The tap starts an outside activity, and Robolectric records it instead of launching it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The coordinates are shop 1's location as the server gives it.
        assertEquals("google.navigation:q=50.4633,30.519", intent.dataString)
    }
}
