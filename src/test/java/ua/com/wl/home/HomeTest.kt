/*
 * Robolectric tests of the home screen. They cover the balance, card code and rank, and the
 * current shop's sections. They also cover the offer counters that edit the local cart, the unpaid
 * pre-order dialog, the empty and error pages, and the guest variant. tarasHome signs in the Lviv
 * consumer and waits for the home destination, and guestHome starts as a guest and picks a city
 * and then a shop. restart replaces the stub server with one seeded from an edited copy of
 * stubs/seed.json. A restarted server has no sessions, so tests that call restart must do so
 * before signIn. Some checks read app state directly through MainScreen.instance and run those
 * calls through MainScreen.background.
 */
package ua.com.wl.home

import android.view.View
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.AppTestRule
import ua.com.wl.auth.AuthFlow
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** The Lviv consumer's home, whose one shop (Green Bean Rynok, 3) is the current one. */
    private fun tarasHome(): MainActivity {
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        // Returning only once home is the current destination lets callers look for home's views
        // right away.
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        return activity
    }

    /** The server again, from the seed as [edit] changes it. */
    private fun restart(edit: (String) -> String) {
        // The old server is stopped first because the new one starts on the same AppTestRule.PORT.
        app.server.stop()
        // edit gets the whole seed as text and returns the replacement. Edits use String.replace,
        // so an anchor that is not found leaves the seed unchanged.
        val seed = edit(Files.readString(Paths.get("stubs/seed.json")))
        // The edited seed goes to a temporary file for the new server to load. app.server is
        // reassigned so that later calls such as signIn reach the new server.
        app.server = StubServer.start(AppTestRule.PORT, Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) })
    }


    /** A guest's home, in Lviv, whose one shop the guest chooses. */
    private fun guestHome(): MainActivity {
        val activity = MainScreen.start(guest = true).get()
        // Each wait lets the next list load before it is tapped: the city first, then that city's
        // shop.
        MainScreen.waitFor(activity, "Lviv")
        MainScreen.tap(activity, "Lviv")
        MainScreen.waitFor(activity, "Green Bean Rynok")
        MainScreen.tap(activity, "Green Bean Rynok")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        return activity
    }

    @Test
    fun `the balance, the card's QR code and the rank load and show`() {
        // Olena: 120 bonuses, 350 points (the Silver rank).
        val activity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")
        // The rank line is waited for first, so the profile has loaded before the balance texts
        // are checked.
        MainScreen.waitFor(activity, "Rank: Silver")
        assertTrue(MainScreen.shows(activity, "Bonus balance"))
        assertTrue(MainScreen.texts(activity).contains("120"))
        // The card code shows up later than the balance, and only its prefix is checked.
        assertTrue(Screen.waitUntil { MainScreen.texts(activity).any { it.startsWith("2000000000011-") } })

        MainScreen.tap(activity, "Rank: Silver")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.ranksFragment })
    }

    @Test
    fun `the current shop's sections show what the server has for it, and a tap on an item opens it`() {
        val activity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")
        MainScreen.waitFor(activity, "Flat white")
        // Each section's item is waited for in turn, so the page has finished loading before the
        // negative check below.
        for (text in listOf("Croissant morning", "New terrace", "Free dessert", "Active social projects: 1"))
            MainScreen.waitFor(activity, text)
        // Not novelties, not of this shop, nothing the shop has: not shown.
        assertFalse(MainScreen.texts(activity).any { it in listOf("Cappuccino", "Lviv opening", "Cash-back", "Discounts") })

        // A novelty opens as the current shop sells it.
        MainScreen.tap(activity, "Flat white")
        MainScreen.waitFor(activity, "Double ristretto, 180 ml")
        // The back stack entry's shop_id argument shows that the item was opened with the current
        // shop.
        assertEquals(1, MainScreen.controller(activity).currentBackStackEntry?.arguments?.getInt("shop_id"))
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on home, the section is waited for again before it is tapped, because the list is
        // laid out anew.
        MainScreen.waitFor(activity, "Active social projects: 1")
        MainScreen.tap(activity, "Active social projects: 1")
        assertEquals(R.id.socialProjectsFragment, MainScreen.controller(activity).currentDestination?.id)
    }

    @Test
    fun `the offer's counters change the current shop's cart, which the cart button shows`() {
        val activity = tarasHome()
        MainScreen.waitFor(activity, "Flat white")
        val cart = activity.findViewById<View>(R.id.cart_button)
        // The cart button stays hidden while the current shop's cart is empty.
        assertEquals(View.GONE, cart.visibility)

        // Two taps on the offer's "+" counter bring its count to 2.
        MainScreen.tap(activity, "+")
        MainScreen.tap(activity, "+")
        assertTrue(Screen.waitUntil { cart.visibility == View.VISIBLE && MainScreen.texts(activity).contains("2") })
        // The cart rows are read straight from the database DAO, so the check does not depend on
        // the screen.
        val carts = MainScreen.instance(UployalDatabase::class.java, "provideDatabaseProvider").cartDao()
        // The named fields in CartButtonTest give this row's meaning: shop 3, offer 2, quantity 2
        // and price 60.0.
        assertEquals(listOf(Cart(3, 2, 2f, 60.0)), MainScreen.background { carts.getCartItems(3) })

        // The label is the Unicode minus sign, not a hyphen. The tapped text must match it
        // exactly.
        MainScreen.tap(activity, "−")
        MainScreen.tap(activity, "−")
        assertTrue(Screen.waitUntil { cart.visibility == View.GONE })
        // Once the count reaches zero, the row is gone from the DAO rather than kept with quantity
        // 0.
        assertEquals(emptyList<Cart>(), MainScreen.background { carts.getCartItems(3) })
    }

    @Test
    fun `a shop that takes no pre-orders shows its offers without the counter`() {
        val activity = MainScreen.startAt(app.server, "+380501111111", "Bread and Co Khreshchatyk")
        MainScreen.waitFor(activity, "Rye bread")
        // No "+" text anywhere on the screen means no offer has a counter.
        assertFalse(MainScreen.texts(activity).contains("+"))
    }

    @Test
    fun `a pre-order marked paid whose payment the server lacks shows the unpaid dialog`() {
        // Pre-order 7 of the Lviv consumer, paid online: the server has no payment for it.
        restart {
            // A pre_orders array is inserted just before the orders key. On the server, this
            // pre-order's payment has is_paid false.
            it.replace("\"orders\": [", """"pre_orders": [{"id": 7, "consumer": 2, "order": null, "status": "NEW", "date": "2030-01-01",
                "time": "10:00", "total_price": "60.00", "shop": 3, "params": {"delivery_type": "TAKEAWAY", "payment_method": "ONLINE"},
                "payment": {"order_reference": "PO-7", "amount": "60.00", "currency": "UAH", "is_paid": false},
                "receipt": [{"offer": 2, "count": 1, "price": "60.00"}], "comment": null}],
              "orders": [""")
        }
        MainScreen.signIn(app.server, "+380502222222")
        val orders = MainScreen.instance<OrdersInteractor>()
        // The locally saved last pre-order has its payment flag set to true, which contradicts the
        // server.
        val paidHere = LastPreOrder(1, 7, PreOrderPaymentDto("PO-7", "60.00", "UAH", true), true, true, true)
        MainScreen.background { orders.saveLastPreOrder(paidHere) }

        MainScreen.start().get()
        // The dialog appears after the main screen starts with no further action. Its texts are
        // read through AuthFlow.dialogTexts.
        assertTrue(Screen.waitUntil { "Pre-order 7 is not paid" in AuthFlow.dialogTexts() })
        assertTrue(AuthFlow.dialogTexts().containsAll(listOf("Pay", "Close")))
        // The local record has been changed to unpaid to match the server.
        assertFalse(MainScreen.background { orders.loadLastPreOrder()!!.orderInfo.isPaid })
        // Paying opens the pre-order screen (the cart tests follow it on to the payment page).
        MainScreen.click(ShadowDialog.getLatestDialog().window!!.decorView, "Pay")
    }

    @Test
    fun `with nothing in the shop's sections the empty home page shows`() {
        // The consumer lives in Odesa, whose one shop has no novelties, promotions or news.
        restart { it.replace("\"email\": null, \"city\": 2,", "\"email\": null, \"city\": 3,") }
        val activity = tarasHome()
        MainScreen.waitFor(activity, "Nothing to show here yet.")
    }

    @Test
    fun `with the server stopped the error page shows, and trying again loads the sections`() {
        MainScreen.signIn(app.server, "+380502222222")
        // Signing in before stopping the server leaves a session in place, so only the loading of
        // the sections fails.
        app.server.stop()
        val activity = MainScreen.start().get()
        MainScreen.waitFor(activity, "Try again")
        assertFalse(MainScreen.shows(activity, "Flat white"))

        // The server is back, with no sessions: the consumer signs in again.
        app.server = StubServer.start(AppTestRule.PORT)
        MainScreen.signIn(app.server, "+380502222222")
        // "Try again" reloads the sections from the restarted server.
        MainScreen.click(activity.window.decorView, "Try again")
        MainScreen.waitFor(activity, "Flat white")
        assertFalse(MainScreen.shows(activity, "Try again"))
    }

    @Test
    fun `a guest sees the sign-in stub instead of a balance`() {
        val activity = guestHome()
        MainScreen.waitFor(activity, "You entered without registering. Sign in to use this.")
        // A guest sees the sign-in stub in the place where the balance would be.
        assertTrue(MainScreen.shows(activity, "Sign in required"))
        assertFalse(MainScreen.shows(activity, "Bonus balance"))
    }

    @Test
    fun `signing in from a guest's home turns auto-login off, closes the main screen and leads to authentication`() {
        val activity = guestHome()
        MainScreen.waitFor(activity, "Sign in required")
        // The button is clicked by its id rather than by text, since "Sign in required" is the
        // stub's title.
        activity.findViewById<View>(R.id.log_in_button).performClick()
        assertTrue(Screen.waitUntil { activity.isFinishing })
        // nextStartedActivity returns the intent that Robolectric recorded as started by this
        // activity.
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val store = MainScreen.instance(BusinessDataStore::class.java, "businessDataStoreProvider")
        // The auto-login flag is read from the stored business data after the redirect.
        assertFalse(MainScreen.background { store.isAutoLogin() })
    }
}
