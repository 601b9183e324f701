/*
 * One Robolectric test of when MainActivity shows the cart button. Cart rows are changed directly
 * through the database's cart DAO and CartInteractor, always inside MainScreen.background. The
 * button's visibility is then watched on the home and card tabs. The button follows only the
 * current shop's rows, and it stays hidden on the card tab even when that cart has items.
 */
package ua.com.wl.main

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.host.Screen
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

@RunWith(RobolectricTestRunner::class)
class CartButtonTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `the cart button shows while the current shop's cart has items, on screens with room for it`() {
        // The Lviv consumer, whose current shop is Green Bean Rynok (3).
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        val cart = activity.findViewById<View>(R.id.cart_button)
        val bar = activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view)
        // The test waits for hasSpacing before its first visibility check, so the activity's
        // layout state is settled.
        assertTrue(Screen.waitUntil { activity.hasSpacing })
        assertEquals(View.GONE, cart.visibility)

        val carts = MainScreen.instance(UployalDatabase::class.java, "provideDatabaseProvider").cartDao()
        // A row written straight to the DAO is enough to make the button appear. No screen action
        // is involved.
        MainScreen.background { carts.upsertCartItem(Cart(shopId = 3, offerId = 1, quantity = 2f, price = 55.0)) }
        assertTrue(Screen.waitUntil { cart.visibility == View.VISIBLE })

        // The card tab leaves no room for it; back home it shows again.
        bar.selectedItemId = R.id.nav_item_card
        assertTrue(Screen.waitUntil { cart.visibility == View.GONE })
        bar.selectedItemId = R.id.nav_item_home
        assertTrue(Screen.waitUntil { cart.visibility == View.VISIBLE })

        // Another shop's cart does not count.
        MainScreen.background {
            // removeFromCart(3) empties shop 3's cart, and getOrThrow fails the test on an error.
            // Shop 1's row is added afterwards.
            MainScreen.instance<CartInteractor>().removeFromCart(3).getOrThrow()
            carts.upsertCartItem(Cart(shopId = 1, offerId = 1, quantity = 1f, price = 55.0))
        }
        assertTrue(Screen.waitUntil { cart.visibility == View.GONE })
        // waitUntil returns false if its condition never holds within 1000 ms. .not() turns that
        // into a pass, proving the button stayed hidden for that whole second.
        assertTrue(Screen.waitUntil(1_000) { cart.visibility == View.VISIBLE }.not())
    }
}
