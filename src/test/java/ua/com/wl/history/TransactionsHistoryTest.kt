/*
 * Robolectric tests of the transactions history, which opens from the bottom navigation's "other"
 * tab. The openFromOtherTab helper selects the tab by setting selectedItemId, then waits for the
 * history entry and taps it. One test checks the balance header and the order of day separators
 * and signed rows. The other test checks the empty stub for a consumer without transactions.
 */
package ua.com.wl.history

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

@RunWith(RobolectricTestRunner::class)
class TransactionsHistoryTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    private fun openFromOtherTab(activity: MainActivity) {
        // Setting selectedItemId switches the tab in code, without a touch event.
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_other
        MainScreen.waitFor(activity, "Transactions history")
        MainScreen.tap(activity, "Transactions history")
    }

    // A phone tall enough to show all three transactions.
    @Config(qualifiers = "h1000dp")
    @Test
    fun `the other tab's transactions history shows the bonuses of the orders by day, with their signs`() {
        // The Kyiv consumer's two orders: 5.50 back on the first; 10.00 paid and 2.25 back on the
        // second.
        val activity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")
        openFromOtherTab(activity)

        // The last row in the list is waited for, so the whole list has loaded before the texts
        // are read.
        MainScreen.waitFor(activity, "+ 5.50")
        val texts = MainScreen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("On your account", "120.0 bonuses")))
        // Each separator shows its day twice (title and subtitle).
        val rows = texts.filterIndexed { i, text ->
            (text in setOf("2 November 2024", "10 May 2024", "Cash back", "Payment with bonuses") || text.startsWith("+ ") || text.startsWith("- ")) &&
                (i == 0 || texts[i - 1] != text)
        }
        // The newest day comes first. Each row gives its kind and then its amount, with "+" for
        // bonuses back and "-" for bonuses paid.
        assertEquals(
            listOf("2 November 2024", "Cash back", "+ 2.25", "Payment with bonuses", "- 10.00", "10 May 2024", "Cash back", "+ 5.50"),
            rows,
        )
        // The order's number appears on its row, even though the rows filter above ignores it.
        assertTrue(texts.contains("Order No. R-1002"))
    }

    @Test
    fun `a consumer without transactions sees the empty stub`() {
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        openFromOtherTab(activity)
        MainScreen.waitFor(activity, "No transactions yet.")
    }
}
