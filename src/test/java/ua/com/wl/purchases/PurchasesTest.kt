/*
 * Tests the purchases tab: the order list and its rate sheet, rating an order, pre-orders from an
 * edited seed, and the empty and sign-in stubs. Signed-in tests reach the tab through
 * openPurchases, which signs in and then selects the bottom navigation item. The remaining helpers
 * walk the view tree to find the clickable card around a text and a RatingView. They also reach
 * into the latest dialog, a sheet whose Compose content is read and driven through its merged
 * semantics nodes. The whole class runs with the h1000dp qualifier.
 */
package ua.com.wl.purchases

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.RatingView
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class PurchasesTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `the purchases page lists the consumer's purchases newest first, and a purchase shows its receipt and promotions`() {
        val activity = openPurchases()
        MainScreen.waitFor(activity, "No. R-1001")
        // indexOfFirst takes the first text containing each number, so R-1002 must come earlier in
        // MainScreen.texts than R-1001; the message lists all texts when it fails.
        val texts = MainScreen.texts(activity)
        assertTrue(texts.toString(), texts.indexOfFirst { "R-1002" in it } < texts.indexOfFirst { "R-1001" in it })

        // Clicking the card around the number opens the rate destination, whose sheet lists the
        // order's promotions and their offers.
        row(activity, "No. R-1002").performClick()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.orderRateFragment })
        assertTrue(Screen.waitUntil { "Croissant morning" in sheetTexts() })
        // sheetTexts is read again for each expected text, so every check sees the sheet as it is
        // at that moment.
        assertTrue(sheetTexts().toString(), listOf("10% off croissants", "10%").all { it in sheetTexts() })
    }

    @Test
    fun `the pre-orders page lists the pre-orders with their state, and one opens the pre-order screen`() {
        // The running server is stopped before the new one takes the same port, and app.server is
        // replaced, so signIn in openPurchases talks to the server with the edited seed.
        app.server.stop()
        // Two pre-orders are spliced in before the orders key. The replace needs the exact text
        // "orders": [ in stubs/seed.json, or the seed stays unchanged and REJECTED never shows.
        // Pre-order 7 is NEW and pre-order 8 is REJECTED.
        val seed = Files.readString(Paths.get("stubs/seed.json")).replace("\"orders\": [", """"pre_orders": [
            {"id": 7, "consumer": 1, "order": null, "status": "NEW", "date": "2030-01-01", "time": "10:00", "total_price": "60.00", "shop": 1,
             "params": {"delivery_type": "TAKEAWAY", "payment_method": "ONLINE"}, "payment": {"order_reference": "PO-7", "amount": "60.00", "currency": "UAH", "is_paid": false},
             "receipt": [{"offer": 2, "count": 1, "price": "60.00"}], "comment": null},
            {"id": 8, "consumer": 1, "order": null, "status": "REJECTED", "date": "2030-01-02", "time": "11:00", "total_price": "45.00", "shop": 1,
             "params": {"delivery_type": "TAKEAWAY", "payment_method": "CASH"}, "payment": null,
             "receipt": [{"offer": 3, "count": 1, "price": "45.00"}], "comment": null}],
          "orders": [""")
        // The edited seed is written to a temporary file that the new server loads.
        app.server = StubServer.start(AppTestRule.PORT, Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) })
        val activity = openPurchases()
        MainScreen.tap(activity, "Orders")
        MainScreen.waitFor(activity, "REJECTED")
        val texts = MainScreen.texts(activity)
        // indexOf needs whole texts: "No. 8" must be listed before "No. 7", and the state NEW must
        // appear as a text of its own.
        assertTrue(texts.toString(), texts.indexOf("No. 8") < texts.indexOf("No. 7") && "NEW" in texts)

        MainScreen.tap(activity, "No. 7")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.preOrderFragment })
        // The pre-order screen must show pre-order 7's total.
        MainScreen.waitFor(activity, "60.00")
    }

    @Test
    fun `rating a purchase sends the rating and the comment, and the purchase shows as rated`() {
        val activity = openPurchases()
        MainScreen.waitFor(activity, "No. R-1001")
        // The card's RatingView opens the rate sheet; "Rate" in its texts shows the sheet is up.
        ratingOf(row(activity, "No. R-1001")).performClick()
        assertTrue(Screen.waitUntil { "Rate" in sheetTexts() })

        // This is the sheet's first RatingView, depth first; the test expects this click to give
        // the rating 4, checked below on the sheet and on the server.
        ratingOf(sheet()).binding.positiveLightImageView.performClick()
        // The comment field's SetText action is invoked on its semantics node, which enters text
        // without a keyboard; action!! fails if the node has no handler.
        sheetNode("Comment", SemanticsActions.SetText.name).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Warm and fresh"))
        // The Rate button is pressed through its OnClick action.
        sheetNode("Rate", SemanticsActions.OnClick.name).config[SemanticsActions.OnClick].action!!.invoke()

        // Both the rating line and the comment must show on the sheet after sending.
        assertTrue(sheetTexts().toString(), Screen.waitUntil { "Your rating: 4 of 5" in sheetTexts() && "Warm and fresh" in sheetTexts() })
        // The order is loaded through OrdersInteractor to check what the server kept; getOrThrow
        // rethrows a failed load, and !! fails if the result or its rate is null.
        val rate = MainScreen.background { MainScreen.instance<OrdersInteractor>().loadOrder(1).getOrThrow() }!!.rate!!
        assertEquals(4 to "Warm and fresh", rate.rate to rate.comment)
        // The list's row shows the rating too.
        assertTrue(Screen.waitUntil { ratingOf(row(activity, "No. R-1001")).intRating == 4 })
    }

    @Test
    fun `a consumer without purchases sees the empty stub`() {
        // This consumer has no orders, so the tab shows its empty stub.
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get().also(::tab)
        MainScreen.waitFor(activity, "You have no orders yet.")
    }

    @Test
    fun `a guest's purchases tab shows the sign-in stub`() {
        // A guest start signs no one in.
        val activity = MainScreen.start(guest = true).get()
        tab(activity)
        MainScreen.waitFor(activity, "Sign in required")
        // A signed-in consumer's order number must not reach the guest's screen.
        assertTrue("No. R-1001" !in MainScreen.texts(activity))
    }

    @Test
    fun `signing in from the guest's stub signs out and closes the main screen for authentication`() {
        val activity = MainScreen.start(guest = true).get()
        tab(activity)
        MainScreen.waitFor(activity, "Sign in required")
        MainScreen.tap(activity, "Sign in")
        // Tapping sign-in finishes the main activity; nextStartedActivity is the intent it
        // started, which must target AuthActivity.
        assertTrue(Screen.waitUntil { activity.isFinishing })
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Signs in the consumer whose orders are seeded, then opens the purchases tab.
     */
    private fun openPurchases(): MainActivity {
        MainScreen.signIn(app.server, "+380501111111")
        return MainScreen.start().get().also(::tab)
    }

    private fun tab(activity: MainActivity) {
        // Setting selectedItemId switches tabs as a tap would; nothing is awaited, so the fixed
        // 300 wait that never meets its condition lets the switch settle.
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_purchases
        Screen.waitUntil(300) { false }
    }

    /**
     * Depth first, root before its children; unlike the promotions tests, hidden views are
     * included too.
     */
    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.children?.flatMap(::views) ?: emptySequence())

    /** The purchase's row (the list's card) that shows [text]. */
    private fun row(activity: MainActivity, text: String): View =
        generateSequence(views(activity.window.decorView).first { it is TextView && it.text.toString() == text } as View) { it.parent as? View }
            .first { it.hasOnClickListeners() }

    /**
     * The first RatingView under root, depth first; it throws if there is none.
     */
    private fun ratingOf(root: View): RatingView = views(root).filterIsInstance<RatingView>().first()

    /**
     * The newest dialog Robolectric has recorded; window!! fails if it has no window.
     */
    private fun sheet(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun sheetTexts(): List<String> = MainScreen.texts(sheet())

    /**
     * Collects the merged semantics nodes of every Compose root inside the sheet. It returns the
     * first node that has the named action and a Text entry containing text as a substring.
     * Merging puts a button's label on the node that carries its click.
     */
    private fun sheetNode(text: String, action: String) = views(sheet()).filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .first { node ->
            node.config.any { it.key.name == action } &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
        }
}
