package ua.com.wl.cart

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.core.view.children
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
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
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentMethodEnum
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.web_view.WayForPayWebView
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class OrderingTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `checkout takes the choices, an order without them is stopped, confirming creates the pre-order and clears the cart`() {
        val activity = ordering()
        // Nothing chosen yet: the shop offers two delivery types and three payments.
        MainScreen.tap(activity, "Confirm")
        assertTrue(Screen.waitUntil { "Choose the delivery type and the payment" in AuthFlow.dialogTexts() })
        ShadowDialog.getLatestDialog().dismiss()

        choose(activity, "Delivery type", "Takeaway")
        choose(activity, "Persons", "2")
        choose(activity, "Payment", "Cash")
        MainScreen.type(activity, "Comment", "No sugar")
        assertTrue(Screen.waitUntil { MainScreen.background { MainScreen.instance<CartInteractor>().loadCartItem(3).getOrThrow() }.isNotEmpty() })
        MainScreen.tap(activity, "Confirm")

        val preOrder = awaitPreOrder()
        assertEquals(PreOrderParams.DeliveryType.TAKEAWAY, preOrder.params!!.deliveryType)
        assertEquals(PreOrderPaymentMethodEnum.CASH, preOrder.params!!.paymentMethod)
        assertEquals(2, preOrder.params!!.personsCount)
        assertEquals("No sugar", preOrder.comment)
        assertEquals("55.00", preOrder.totalPrice)
        assertTrue(Screen.waitUntil { MainScreen.background { MainScreen.instance<CartInteractor>().loadCartItem(3).getOrThrow() }.isEmpty() })
    }

    @Test
    fun `an online payment opens the payment page and keeps the pre-order as the last one, to be paid`() {
        val activity = ordering()
        choose(activity, "Delivery type", "In place")
        choose(activity, "Payment", "Online")
        MainScreen.tap(activity, "Confirm")

        val preOrder = awaitPreOrder()
        assertEquals(false, preOrder.payment!!.isPaid)
        assertTrue(Screen.waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == WayForPayWebView::class.java.name })
        val last = MainScreen.background { MainScreen.instance<OrdersInteractor>().loadLastPreOrder() }!!
        assertEquals(preOrder.id, last.code)
        assertTrue(last.isLocalPayRequired)
    }

    /** The Lviv consumer's cart with a cappuccino, checked out; the shop takes pre-orders all day. */
    private fun ordering(): MainActivity {
        app.server.stop()
        val seed = Files.readString(Paths.get("stubs/seed.json"))
            .replace("\"time_from\": \"09:00\", \"time_to\": \"22:00\"", "\"time_from\": \"00:00\", \"time_to\": \"23:59\"")
        app.server = StubServer.start(AppTestRule.PORT, Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) })
        val activity = CartScreen.withOffers(app.server, "Cappuccino")
        CartScreen.open(activity)
        MainScreen.click(activity.window.decorView, "Checkout")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.orderingFragment })
        MainScreen.waitFor(activity, "Cappuccino")
        return activity
    }

    /** Opens the row's bottom sheet, picks [value] and confirms, until the row shows it. */
    private fun choose(activity: MainActivity, row: String, value: String) {
        MainScreen.tap(activity, row)
        assertTrue(Screen.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog()
        val picker = generateSequence(listOf(sheet.window!!.decorView)) { views ->
            views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null }
        }.flatten().filterIsInstance<NumberPicker>().first()
        picker.value = picker.displayedValues.indexOf(value)
        sheet.findViewById<View>(R.id.continue_button).performClick()
        assertTrue(MainScreen.texts(activity).toString(), Screen.waitUntil { MainScreen.texts(activity).any { it == value } })
    }

    private fun awaitPreOrder(): PreOrderResponse {
        val orders = MainScreen.instance<OrdersInteractor>()
        var preOrder: PreOrderResponse? = null
        assertTrue(AuthFlow.dialogTexts().toString(), Screen.waitUntil {
            val listed = MainScreen.background { orders.loadPreOrders(1, 20).getOrThrow() }!!.items.maxByOrNull { it.id }
            preOrder = listed?.let { MainScreen.background { orders.loadPreOrder(it.id).getOrThrow() } }
            preOrder?.receipt?.isNotEmpty() == true
        })
        return preOrder!!
    }
}
