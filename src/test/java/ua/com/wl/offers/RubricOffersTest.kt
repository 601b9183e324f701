/*
 * Robolectric tests of a rubric's offer list: plain and discounted prices, the + and − counters
 * that write to the current shop's cart, and the pre-order warning at a shop chosen at start. The
 * first test reads the cart through CartInteractor off the main thread and polls it after each
 * tap. The second restarts the stub server on an edited seed before the app starts.
 */
package ua.com.wl.offers

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import java.nio.file.Files
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.auth.AuthFlow
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class RubricOffersTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `a rubric lists its offers with their prices, and the counter changes the current shop's cart`() {
        MainScreen.signIn(app.server, OffersTab.PHONE)
        val activity = MainScreen.start().get()
        OffersTab.open(activity)
        val cart = MainScreen.instance<CartInteractor>()
        // Loads the cart of shop 3 and picks offer 1's line. The result is null while no such line
        // exists, and the quantity is a Float, hence the 1f and 2f comparisons below.
        fun quantity() = MainScreen.background { cart.loadCartItem(3).getOrThrow() }.singleOrNull { it.offerId == 1 }?.quantity

        val cappuccino = OffersTab.row(activity, "Cappuccino")
        assertEquals("55.00", cappuccino.findViewById<TextView>(R.id.price_text_view).text.toString())
        // An offer without a discount hides the discount price view and shows only its plain
        // price.
        assertEquals(View.GONE, cappuccino.findViewById<View>(R.id.discount_price_text_view).visibility)

        // The croissant's discount price comes first, its price struck through.
        activity.findViewById<TabLayout>(R.id.toolbar_rubrics_view).getTabAt(1)!!.select()
        val croissant = OffersTab.row(activity, "Croissant")
        assertEquals("40.50", croissant.findViewById<TextView>(R.id.discount_price_text_view).text.toString())
        val price = croissant.findViewById<TextView>(R.id.price_text_view)
        assertEquals("45.00", price.text.toString())
        assertTrue(price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // Selecting the first tab again brings the Cappuccino row back for the counter steps.
        activity.findViewById<TabLayout>(R.id.toolbar_rubrics_view).getTabAt(0)!!.select()

        // + puts the offer in the cart of Green Bean Rynok and counts up; − counts down.
        assertEquals(null, quantity())
        // The row is looked up again for each tap instead of reusing a view found earlier.
        OffersTab.row(activity, "Cappuccino").findViewById<View>(R.id.inc_text_view).performClick()
        assertTrue(Screen.waitUntil { quantity() == 1f })
        OffersTab.row(activity, "Cappuccino").findViewById<View>(R.id.inc_text_view).performClick()
        assertTrue(Screen.waitUntil { quantity() == 2f })
        assertTrue(Screen.waitUntil {
            OffersTab.row(activity, "Cappuccino").findViewById<TextView>(R.id.count_text_view).text.toString() == "2"
        })
        // At quantity 2, the cart line's price is still the unit price 55.0, not 110.0, and the
        // cart holds only this one line.
        assertEquals(55.0, MainScreen.background { cart.loadCartItem(3).getOrThrow() }.single().price, 0.0)

        OffersTab.row(activity, "Cappuccino").findViewById<View>(R.id.dec_text_view).performClick()
        assertTrue(Screen.waitUntil { quantity() == 1f })
        assertTrue(Screen.waitUntil {
            OffersTab.row(activity, "Cappuccino").findViewById<TextView>(R.id.count_text_view).text.toString() == "1"
        })
        // The rubrics' cart card shows while the cart holds offers.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cart_card_view).visibility)
    }

    @Test
    fun `adding an offer at the shop chosen in the selector warns with the shop's pre-order hours of today`() {
        // Green Bean Podil takes pre-orders every day, from six to seven hours from now.
        val (from, until) = listOf(6, 7).map { SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, it) }.time) }
        // The old server is stopped first because the new one starts on the same port.
        app.server.stop()
        val hours = "\"time_from\": \"$from\", \"time_to\": \"$until\""
        val seed = Files.readString(Paths.get("stubs/seed.json"))
            .replace("\"time_from\": \"09:00\", \"time_to\": \"21:00\"", hours).replace("\"time_from\": \"10:00\", \"time_to\": \"20:00\"", hours)
        // The edited seed goes into a temporary file that the new server starts from. The new
        // server replaces app.server, so later server calls reach it.
        app.server = StubServer.start(AppTestRule.PORT, Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) })
        val activity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })

        OffersTab.open(activity)
        OffersTab.row(activity, "Cappuccino").findViewById<View>(R.id.inc_text_view).performClick()
        val warning = "Pre-orders are taken today from $from to $until."
        // The warning shows in a dialog, and the check passes once any dialog text contains the
        // whole sentence with both times.
        assertTrue(Screen.waitUntil { AuthFlow.dialogTexts().any { warning in it } })
    }
}
