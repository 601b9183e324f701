/*
 * Covers the return from the app's payment page for an unpaid online pre-order. openPaymentPage()
 * restarts the server with pre-order 7 (reference PO-7, unpaid) and signs in. It stores a matching
 * last pre-order, so that home shows its unpaid dialog, follows Pay through the pre-order screen
 * and captures the intent started for a result. returnFrom() finishes that page and feeds its
 * result back to the main activity. The outcome then depends on whether PaymentService has
 * approved PO-7.
 */
package ua.com.wl.cart

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.AppTestRule
import ua.com.wl.auth.AuthFlow
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.web_view.WayForPayWebView
import ua.com.wl.stubs.PaymentService
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `paying an unpaid pre-order from home's dialog opens the app's payment page, and the pre-order stays unpaid`() {
        val (activity, page) = openPaymentPage()
        // The page loads a local asset, not a remote URL. Reading the asset checks that it
        // contains the "stays unpaid" text.
        assertEquals("file:///android_asset/wfp/way-for-pay.html", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(page.assets.open("wfp/way-for-pay.html").bufferedReader().readText().contains("stays unpaid"))
        returnFrom(activity, page)

        // The stand-in answers unpaid: the server's pre-order stays unpaid and the screen says so.
        assertTrue(Screen.waitUntil { "Try again" in AuthFlow.dialogTexts() })
        // Without an approval the server's pre-order 7 is still unpaid after the return.
        assertFalse(MainScreen.background { MainScreen.instance<OrdersInteractor>().loadPreOrder(7).getOrThrow() }.payment!!.isPaid)
    }

    @Test
    fun `a payment the payment service approves shows the pre-order as created`() {
        val (activity, page) = openPaymentPage()
        // The approval is registered before the result is delivered, so the app's check after the
        // return sees it.
        PaymentService.approve(app.server, "PO-7")
        returnFrom(activity, page)

        assertTrue(AuthFlow.dialogTexts().toString(), Screen.waitUntil { "Pre-order 7 is created" in AuthFlow.dialogTexts() })
        // Only the success path shows; the retry text must be absent.
        assertFalse("Try again" in AuthFlow.dialogTexts())
    }

    /**
     * Holds the intent that started the payment page. returnFrom passes this same request with the
     * result, so openPaymentPage must run first.
     */
    private lateinit var request: Intent

    /** From home's unpaid pre-order dialog through the pre-order screen to the payment page. */
    private fun openPaymentPage(): Pair<Activity, WayForPayWebView> {
        // Pre-order 7 of the Lviv consumer, to be paid online.
        app.server.stop()
        // Splices a pre-orders array in front of the seed's orders array. If the seed text
        // differs, nothing is replaced and the unpaid-dialog wait times out.
        val seed = Files.readString(Paths.get("stubs/seed.json")).replace("\"orders\": [", """"pre_orders": [{"id": 7, "consumer": 2, "order": null, "status": "NEW", "date": "2030-01-01",
            "time": "10:00", "total_price": "60.00", "shop": 3, "params": {"delivery_type": "TAKEAWAY", "payment_method": "ONLINE"},
            "payment": {"order_reference": "PO-7", "amount": "60.00", "currency": "UAH", "is_paid": false},
            "receipt": [{"offer": 2, "count": 1, "price": "60.00"}], "comment": null}],
          "orders": [""")
        app.server = StubServer.start(AppTestRule.PORT, Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) })
        MainScreen.signIn(app.server, "+380502222222")
        val orders = MainScreen.instance<OrdersInteractor>()
        // A last pre-order for 7 with the unpaid payment is stored before start; home's unpaid
        // dialog is expected from it.
        MainScreen.background { orders.saveLastPreOrder(LastPreOrder(1, 7, PreOrderPaymentDto("PO-7", "60.00", "UAH", false), true, true, true)) }

        val activity = MainScreen.start().get()
        assertTrue(Screen.waitUntil { "Pre-order 7 is not paid" in AuthFlow.dialogTexts() })
        MainScreen.click(ShadowDialog.getLatestDialog().window!!.decorView, "Pay")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.preOrderFragment })
        MainScreen.waitFor(activity, "60.00")
        MainScreen.tap(activity, "Pay")

        // The payment page is the app's own, handed the pre-order's payment.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WayForPayWebView::class.java.name, started.intent.component!!.className)
        assertTrue(started.intent.getStringExtra("payload")!!.contains("PO-7"))
        request = started.intent
        // The payment page is built as its own activity from the captured intent, because
        // Robolectric only records started activities.
        return activity to Robolectric.buildActivity(WayForPayWebView::class.java, started.intent).setup().get()
    }

    private fun returnFrom(activity: Activity, page: WayForPayWebView) {
        // finishWithResult must set RESULT_OK. The shadow's code and data then go to receiveResult
        // together with the original request.
        page.finishWithResult()
        val result = shadowOf(page)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(activity).receiveResult(request, result.resultCode, result.resultIntent)
    }
}
