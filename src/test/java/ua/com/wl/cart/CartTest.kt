/*
 * Drives the cart screen end to end under Robolectric. CartScreen signs in and fills the cart from
 * the offers tab. The test then changes quantities with the row buttons and checks each step both
 * on screen and in the CartInteractor's stored items for shop 3. Clearing goes through the
 * toolbar's clear item and an AlertDialog: its negative button keeps the cart and its positive
 * button empties it. After that the empty-cart stub must show and lead to the rubrics destination.
 */
package ua.com.wl.cart

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class CartTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** Taps the toolbar's clear item. */
    private fun clear(toolbar: Toolbar) {
        // The clear item may not be in the toolbar yet, so the lookup is polled until it is
        // non-null. Clicking without that wait would fail on a null view.
        assertTrue(Screen.waitUntil { toolbar.findViewById<View>(R.id.menu_item_clear) != null })
        toolbar.findViewById<View>(R.id.menu_item_clear).performClick()
    }

    @Test
    fun `the cart counts its offers up and down, the last minus takes one out, clearing asks first, an empty cart shows its stub`() {
        val activity = CartScreen.withOffers(app.server, "Cappuccino", "Flat white")
        CartScreen.open(activity)
        val cart = MainScreen.instance<CartInteractor>()
        // Reads the stored quantity of one offer in shop 3's cart off the main thread. It is null
        // once the offer has no cart item, which is how a removal is checked below.
        fun count(offerId: Int) = MainScreen.background { cart.loadCartItem(3).getOrThrow() }.singleOrNull { it.offerId == offerId }?.quantity

        // Cappuccino 55.00 and flat white 60.00.
        MainScreen.waitFor(activity, "2 offers - 115.00 UAH")
        CartScreen.row(activity, "Cappuccino").increaseButton.performClick()
        // The row's text is polled before the stored quantity is compared, because the increase
        // takes effect asynchronously.
        assertTrue(Screen.waitUntil { CartScreen.row(activity, "Cappuccino").quantityText.text.toString() == "2" })
        assertEquals(2f, count(1))
        // One more Cappuccino: 2 × 55.00 + 60.00 = 170.00.
        MainScreen.waitFor(activity, "2 offers - 170.00 UAH")
        CartScreen.row(activity, "Cappuccino").decreaseButton.performClick()
        // The decrease from 2 back to 1 is checked in storage alone, polled until it lands.
        assertTrue(Screen.waitUntil { count(1) == 1f })

        // The flat white's last piece takes it out.
        CartScreen.row(activity, "Flat white").decreaseButton.performClick()
        // A decrease from 1 removes the row instead of showing 0, so one binding is left and
        // count(2) becomes null.
        assertTrue(Screen.waitUntil { CartScreen.rows(activity).size == 1 })
        assertEquals(null, count(2))

        // Clearing asks first; closing keeps the cart.
        val toolbar = MainScreen.host(activity, 0).childFragmentManager.fragments.last().requireView().findViewById<Toolbar>(R.id.toolbar)
        clear(toolbar)
        // Tapping clear only opens the dialog, and the negative button leaves the stored quantity
        // of 1 in place.
        assertTrue(Screen.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(1f, count(1))
        clear(toolbar)
        // The second tap creates a new dialog, so the latest dialog is fetched again before its
        // positive button confirms.
        assertTrue(Screen.waitUntil { (ShadowDialog.getLatestDialog() as AlertDialog).isShowing })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Screen.waitUntil { count(1) == null })
        MainScreen.waitFor(activity, "Your cart is empty")
        // On an empty cart the total bar is GONE, not just blank.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.total_layout).visibility)

        // The stub's button leads back to the offers.
        activity.findViewById<View>(R.id.layout_stub_empty_cart_slot_1).performClick()
        // The stub's first slot navigates to the rubrics destination.
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.rubricsFragment })
    }
}
