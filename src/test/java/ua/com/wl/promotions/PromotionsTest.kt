/*
 * Drives the promotions screens under Robolectric for a signed-in consumer whose current shop has
 * two promotions, covering the list, its two filters, a promotion's page and a promotion push.
 * Each test starts from tarasHome and moves by taps, clicks or direct navigation. After each move
 * it waits on the navigation controller's destination with on, then reads texts. Most texts are
 * found and tapped through MainScreen, while the local click finds only classic TextViews shown in
 * the activity's view tree.
 */
package ua.com.wl.promotions

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.home.HomeFragmentDirections
import ua.com.wl.presentation.screens.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class PromotionsTest {

    /**
     * app owns the stub server; tarasHome reads app.server to sign in.
     */
    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** Taras's home, whose current shop is Green Bean Rynok (3): "Croissant morning" and "Big receipt cash-back". */
    private fun tarasHome(): MainActivity {
        // Sign-in comes before start, and the wait below must then see home as the destination, so
        // a start that lands elsewhere fails here rather than in a later step of the test.
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        return activity
    }

    /**
     * Asserts the wait's result, so a destination not reached before Screen.waitUntil gives up
     * fails the test at this step.
     */
    private fun on(activity: MainActivity, destination: Int) =
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == destination })

    /**
     * Walks the tree breadth first: each step turns one level into the children of its ViewGroups,
     * and ifEmpty turns an empty level into null, which ends the sequence. For example, a tree
     * three levels deep yields three lists, and flatten lists them top level first. isShown drops
     * any view that is hidden or has a hidden ancestor.
     */
    private fun views(activity: MainActivity): Sequence<View> =
        generateSequence(listOf<View>(activity.window.decorView)) { views -> views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null } }
            .flatten().filter { it.isShown }

    /** Clicks the shown view (not a composable) whose text is [text]. */
    private fun click(activity: MainActivity, text: String) {
        // The match is exact, not a substring, and first throws if no shown TextView has this
        // text; a test fails there rather than clicking a wrong view.
        views(activity).first { (it as? android.widget.TextView)?.text?.toString() == text }.performClick()
        // The condition is never true, so this only runs out its 300 timeout, letting the click's
        // effects settle; the result is ignored.
        Screen.waitUntil(300) { false }
    }

    /** The promotions list from home's promotions "All", then its filter with [type] chosen and applied. */
    private fun filterList(activity: MainActivity, type: String) {
        MainScreen.tap(activity, "All")
        on(activity, R.id.promotionsFragment)
        // A known promotion is awaited before the filter opens, so the list has loaded; the filter
        // is entered through the first shown FloatingActionButton in breadth-first order.
        MainScreen.waitFor(activity, "Croissant morning")
        views(activity).first { it is FloatingActionButton }.performClick()
        on(activity, R.id.promotionsFilterFragment)
        // The type is picked before Apply, and Apply must return to the promotions list.
        click(activity, type)
        click(activity, "Apply")
        on(activity, R.id.promotionsFragment)
    }

    @Test
    fun `home's promotions "All" lists the current shop's promotions`() {
        val activity = tarasHome()
        // Home's promotion is awaited before "All" is tapped, so the section has loaded and has
        // its button.
        MainScreen.waitFor(activity, "Croissant morning")
        MainScreen.tap(activity, "All")
        on(activity, R.id.promotionsFragment)
        MainScreen.waitFor(activity, "Croissant morning")
        MainScreen.waitFor(activity, "Big receipt cash-back")
        // Of Green Bean Podil only.
        assertFalse(MainScreen.shows(activity, "Autumn coffee"))
    }

    @Test
    fun `the filter's type narrows the list, and a type the shop has none of shows the empty stub`() {
        val activity = tarasHome()
        MainScreen.waitFor(activity, "Croissant morning")
        filterList(activity, "Receipt cash-back")
        MainScreen.waitFor(activity, "Big receipt cash-back")
        // The croissant promotion may still show right after the cash-back one appears, so its
        // disappearance is awaited instead of asserted at once.
        assertTrue(Screen.waitUntil { !MainScreen.shows(activity, "Croissant morning") })

        // The filter is reopened from the already filtered list; the shop has no promotion of the
        // new type, so the list turns into its empty stub.
        views(activity).first { it is FloatingActionButton }.performClick()
        on(activity, R.id.promotionsFilterFragment)
        click(activity, "Receipt discount")
        click(activity, "Apply")
        on(activity, R.id.promotionsFragment)
        MainScreen.waitFor(activity, "There are no promotions yet.")
        assertFalse(MainScreen.shows(activity, "Big receipt cash-back"))
    }

    @Test
    fun `the retail filter's type narrows the overall promotions`() {
        val activity = tarasHome()
        // Navigates straight to the overall promotions with the cash-back type, so no home button
        // is used; their filter is the retail variant, a separate destination.
        MainScreen.controller(activity).navigate(HomeFragmentDirections.toOverallPromotions(PromoOverallType.CASH_BACK.value))
        on(activity, R.id.overallPromotionsFragment)
        MainScreen.waitFor(activity, "Big receipt cash-back")
        views(activity).first { it is FloatingActionButton }.performClick()
        on(activity, R.id.promotionsFilterRetailFragment)
        click(activity, "Discounts")
        click(activity, "Apply")
        on(activity, R.id.overallPromotionsFragment)
        MainScreen.waitFor(activity, "Croissant morning")
        // After Discounts is applied, the cash-back promotion must leave the list; it is awaited
        // for the same reason as in the list filter test.
        assertTrue(Screen.waitUntil { !MainScreen.shows(activity, "Big receipt cash-back") })
    }

    @Test
    fun `a promotion from home shows its offers, which go to the current shop's cart`() {
        val activity = tarasHome()
        MainScreen.waitFor(activity, "Croissant morning")
        MainScreen.tap(activity, "Croissant morning")
        on(activity, R.id.promotionFragment)
        MainScreen.waitFor(activity, "10% off croissants")
        MainScreen.waitFor(activity, "40.50")
        MainScreen.tap(activity, "Add to cart")
        // The cart is read through the app's own CartInteractor. MainScreen.background may give
        // null, and null never equals 1f, so the wait keeps going until the entry exists with
        // quantity exactly 1.
        val cart = MainScreen.instance<CartInteractor>()
        assertTrue(Screen.waitUntil { MainScreen.background { cart.observeCartItem(3, 3).first() }?.quantity == 1f })
    }

    @Test
    fun `a show_promotion push opens the promotion, without the cart`() {
        val activity = tarasHome()
        // The push extras go to handleIntent directly as strings, as a push carries them. The page
        // must show the offer and its price but no "Add to cart".
        activity.handleIntent(Intent().putExtra("show_push_type", "show_promotion").putExtra("promotion_id", "1").putExtra("shop_id", "3"))
        on(activity, R.id.promotionFragment)
        MainScreen.waitFor(activity, "10% off croissants")
        MainScreen.waitFor(activity, "40.50")
        assertFalse(MainScreen.shows(activity, "Add to cart"))
    }
}
