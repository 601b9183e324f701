/*
 * Runs checkout through the ordering screen. ordering() restarts the server on an edited seed, in
 * which shop 3 takes pre-orders all day and delivers from 120.00 with a 50.00 fee up to 300.00. It
 * then fills the cart and opens the ordering destination. Each choice goes through choose(): it
 * opens a row's bottom-sheet dialog, sets the first NumberPicker by its label and confirms.
 * awaitPreOrder() then polls the server for the newest pre-order with a receipt, and the test
 * compares it, or the stored last pre-order, with the choices made.
 */
package ua.com.wl.cart

import android.app.Dialog
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.core.view.children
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
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import kotlinx.coroutines.flow.first
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.offers.OffersTab
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.web_view.WayForPayWebView
import ua.com.wl.stubs.StubServer
import ua.com.wl.utils.formatDate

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
        // The dismiss is needed because sheet() waits for the latest dialog to be showing. A
        // still-open error dialog would pass that wait before the sheet exists.
        ShadowDialog.getLatestDialog().dismiss()

        choose(activity, "Delivery type", "Takeaway")
        choose(activity, "Persons", "2")
        choose(activity, "Payment", "Cash")
        MainScreen.type(activity, "Comment", "No sugar")
        val shops = MainScreen.instance<ShopsInteractor>()
        // The wait holds Confirm until the stored shop's preOrderParams has the comment, so the
        // comment is saved before the pre-order is built.
        assertTrue(Screen.waitUntil { MainScreen.background { shops.observeShop(3).first() }?.preOrderParams?.comment == "No sugar" })
        MainScreen.tap(activity, "Confirm")

        val preOrder = awaitPreOrder()
        assertEquals(PreOrderParams.DeliveryType.TAKEAWAY, preOrder.params!!.deliveryType)
        assertEquals(PreOrderPaymentMethodEnum.CASH, preOrder.params!!.paymentMethod)
        assertEquals(2, preOrder.params!!.personsCount)
        assertEquals("No sugar", preOrder.comment)
        // One Cappuccino at 55.00 with takeaway, so no delivery price is added.
        assertEquals("55.00", preOrder.totalPrice)
        // A confirmed pre-order leaves shop 3's stored cart empty.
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
        // The payment page is detected as the next activity that the main activity started.
        assertTrue(Screen.waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == WayForPayWebView::class.java.name })
        val last = MainScreen.background { MainScreen.instance<OrdersInteractor>().loadLastPreOrder() }!!
        // The stored last pre-order's code is the server's pre-order id, and it is flagged for
        // payment in the app.
        assertEquals(preOrder.id, last.code)
        assertTrue(last.isLocalPayRequired)
    }

    @Test
    fun `a delivery below the shop's least sum is stopped, above it and with the address the pre-order carries the delivery price`() {
        val activity = ordering("Cappuccino", "Flat white")
        choose(activity, "Delivery type", "Delivery")
        choose(activity, "Payment", "Cash")
        // 115.00 of offers and 50.00 of delivery up to 300.00.
        MainScreen.waitFor(activity, "Delivery price: 50.00")
        MainScreen.waitFor(activity, "Total: 165.00")
        MainScreen.tap(activity, "Confirm")
        // 115.00 is below the seed's 120.00 minimum, so Confirm is refused with a dialog and
        // nothing is sent.
        assertTrue(Screen.waitUntil { "Attention: the least sum for delivery is 120.0 UAH" in AuthFlow.dialogTexts() })
        ShadowDialog.getLatestDialog().dismiss()

        // Back returns to the cart. A second Cappuccino brings the offers to 170.00, which is past
        // the minimum.
        activity.onBackPressedDispatcher.onBackPressed()
        CartScreen.row(activity, "Cappuccino").increaseButton.performClick()
        MainScreen.waitFor(activity, "2 offers - 170.00 UAH")
        checkout(activity)
        // Delivery is expected to still be selected on return, so only the address is entered. The
        // house number is polled in storage before Confirm.
        MainScreen.waitFor(activity, "Delivery")
        MainScreen.type(activity, "Street", "Rynok Sq")
        MainScreen.type(activity, "House", "7")
        val shops = MainScreen.instance<ShopsInteractor>()
        assertTrue(Screen.waitUntil { MainScreen.background { shops.observeShop(3).first() }?.preOrderParams?.house == "7" })
        MainScreen.tap(activity, "Confirm")

        val preOrder = awaitPreOrder()
        assertEquals("Rynok Sq", preOrder.params!!.streetName)
        // 170.00 of offers plus the 50.00 fee makes 220.00.
        assertEquals("220.00", preOrder.totalPrice)
    }

    @Test
    fun `on a 12-hour clock the readiness time is picked with AM and PM, on the chosen day`() {
        val activity = ordering()
        // The 12-hour setting is written before the sheet opens, so the time picker built then
        // shows AM and PM.
        Settings.System.putString(activity.contentResolver, Settings.System.TIME_12_24, "12")
        val sheet = sheet(activity, "Ready at")
        assertTrue(pickers(sheet).any { it.displayedValues?.toList() == listOf("AM", "PM") })
        // The last of the week's days, which the shop's all-day pre-order hours cover.
        pickers(sheet).first().apply { value = maxValue }
        sheet.findViewById<View>(R.id.continue_button).performClick()
        // The wheel's maxValue stands for six days after today, so the summary row must start with
        // that date in formatDate's form.
        val day = formatDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 6) })
        assertTrue(MainScreen.texts(activity).toString(), Screen.waitUntil { MainScreen.texts(activity).any { it.startsWith(day) } })
    }

    @Test
    fun `the pre-order goes to the server for the day and time chosen in Ready at`() {
        // Olena at Green Bean Podil: pre-orders 09:00-21:00 on weekdays, 10:00-20:00 at the weekend, an hour ahead.
        val activity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")
        OffersTab.open(activity)
        // One Cappuccino is added without waiting for its count, and then the cart and checkout
        // are opened.
        OffersTab.row(activity, "Cappuccino").findViewById<View>(R.id.inc_text_view).performClick()
        CartScreen.open(activity)
        checkout(activity)
        choose(activity, "Delivery type", "Takeaway")
        choose(activity, "Payment", "Cash")

        val sheet = sheet(activity, "Ready at")
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val days = pickers(sheet).first()
        // The old value is kept so the change listener can be fired by hand, because setting value
        // in code does not notify it. The sheet then reacts to the new day.
        val today = days.value
        // The day labels use the US-English pattern "EEE, d MMM", so tomorrow's label is found by
        // formatting it the same way.
        days.value = days.displayedValues.indexOf(SimpleDateFormat("EEE, d MMM", Locale.US).format(tomorrow.time))
        shadowOf(days).onValueChangeListener.onValueChange(days, today, days.value)
        // 10:30 is set directly, and the sheet may move the hour to the day's first allowed one.
        sheet.findViewById<TimePicker>(R.id.time_picker).apply { hour = 10; minute = 30 }
        sheet.findViewById<View>(R.id.continue_button).performClick()
        // At the weekend the hours start at 11 (opening at 10:00, an hour ahead), and the minutes then make 11:30.
        val weekend = tomorrow[Calendar.DAY_OF_WEEK] in listOf(Calendar.SATURDAY, Calendar.SUNDAY)
        val time = if (weekend) "11:30" else "10:30"
        // The summary row and, after Confirm, the server's date and time must match the adjusted
        // time.
        MainScreen.waitFor(activity, "${formatDate(tomorrow)} $time")
        MainScreen.tap(activity, "Confirm")

        val preOrder = awaitPreOrder()
        assertEquals(formatDate(tomorrow), preOrder.date)
        assertEquals(time, preOrder.time)
    }

    /** The Lviv consumer's cart with [offers], checked out; the shop takes pre-orders all day and delivers from 120.00. */
    private fun ordering(vararg offers: String = arrayOf("Cappuccino")): MainActivity {
        // The server restarts on the same port with an edited copy of the seed. Each replace needs
        // the seed's exact text and indentation; otherwise it changes nothing, and the shop keeps
        // its hours and has no delivery.
        app.server.stop()
        val seed = Files.readString(Paths.get("stubs/seed.json"))
            .replace("\"time_from\": \"09:00\", \"time_to\": \"22:00\"", "\"time_from\": \"00:00\", \"time_to\": \"23:59\"")
            .replace("""
                "delivery_allowed": false, "takeaway_allowed": true, "in_place_allowed": true,
                       "min_delivery_amount": null, "delivery_prices": [],""".trimIndent(), """
                "delivery_allowed": true, "takeaway_allowed": true, "in_place_allowed": true,
                       "min_delivery_amount": "120.00", "delivery_prices": [{"amount_from": "0.00", "amount_to": "300.00", "price": "50.00"}],""".trimIndent())
        app.server = StubServer.start(AppTestRule.PORT, Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) })
        val activity = CartScreen.withOffers(app.server, *offers)
        CartScreen.open(activity)
        checkout(activity)
        return activity
    }

    private fun checkout(activity: MainActivity) {
        // Checkout is found by its text anywhere in the window. The wait for Cappuccino, which is
        // in every cart used here, makes sure the ordering content has loaded.
        MainScreen.click(activity.window.decorView, "Checkout")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.orderingFragment })
        MainScreen.waitFor(activity, "Cappuccino")
    }

    /** Opens the row's bottom sheet, picks [value] and confirms, until the row shows it. */
    private fun choose(activity: MainActivity, row: String, value: String) {
        val sheet = sheet(activity, row)
        val picker = pickers(sheet).first()
        // A label the wheel lacks gives index -1. The final wait, which needs a text equal to
        // value, then fails and shows the screen's texts.
        picker.value = picker.displayedValues.indexOf(value)
        sheet.findViewById<View>(R.id.continue_button).performClick()
        assertTrue(MainScreen.texts(activity).toString(), Screen.waitUntil { MainScreen.texts(activity).any { it == value } })
    }

    /** The bottom sheet that a tap on [row] opens. */
    private fun sheet(activity: MainActivity, row: String): Dialog {
        // The wait on the latest dialog assumes that no earlier dialog is still showing.
        MainScreen.tap(activity, row)
        assertTrue(Screen.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog()
    }

    /** The sheet's wheels, in their order. */
    private fun pickers(sheet: Dialog) = generateSequence(listOf(sheet.window!!.decorView)) { views ->
        views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null }
    }.flatten().filterIsInstance<NumberPicker>()

    /**
     * Lists up to 20 pre-orders, takes the highest id and loads it in full. It counts only once
     * its receipt is non-empty, so an incomplete answer is polled again, and the dialog texts
     * explain a timeout.
     */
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
