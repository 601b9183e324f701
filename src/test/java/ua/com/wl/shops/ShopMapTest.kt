/*
 * Tests the shop map reached through the selector's Map button: a marker for each of the city's
 * shops, a marker opening the shop's dialog, the dialog's link to the shop, and the cities filter
 * redrawing the markers. map waits for a ShopMapFragment that has a view, wraps it with
 * Maps.ready, then waits for the expected marker count. The companion gathers every window's root
 * views through reflection, because the dialog lives in a window of its own. It reads texts there
 * and taps Compose nodes through their semantics.
 */
package ua.com.wl.shops

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Maps
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.shop_map.ShopMapFragment

@RunWith(RobolectricTestRunner::class)
class ShopMapTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** The Kyiv consumer without a current shop gets the selector; its first shop's map button. */
    private fun openMap(): MainActivity {
        MainScreen.signIn(app.server, "+380501111111")
        val activity = MainScreen.start().get()
        MainScreen.waitFor(activity, "Green Bean Podil")
        // The first "Map" text belongs to the first shop's row.
        MainScreen.tap(activity, "Map")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.shopMapFragment })
        return activity
    }

    /** The map of the shown map screen, once it has its shops. */
    private fun map(activity: MainActivity, shops: Int): Maps {
        // Assigned inside the wait's condition; if no fragment comes, assertTrue fails before the
        // variable is read.
        lateinit var fragment: ShopMapFragment
        assertTrue(Screen.waitUntil {
            MainScreen.host(activity, 0).childFragmentManager.fragments.filterIsInstance<ShopMapFragment>().firstOrNull()
                ?.takeIf { it.view != null }?.also { fragment = it } != null
        })
        val map = Maps.ready(fragment)
        // Waiting for the exact count lets a map that is still loading or showing another city's
        // markers pass no further: 2 for Kyiv and 1 after Lviv is chosen.
        assertTrue(Screen.waitUntil { map.markers.size == shops })
        return map
    }

    @Test
    fun `the selector's map shows the city's shops as markers, and a marker opens the shop's dialog`() {
        val activity = openMap()
        val map = map(activity, 2)
        assertEquals(setOf("Green Bean Podil", "Bread and Co Khreshchatyk"), map.markers.map { it.title }.toSet())
        // Compared within 1e-6.
        assertEquals(50.4633, map.markers.first { it.title == "Green Bean Podil" }.position.latitude, 1e-6)

        map.tap("Bread and Co Khreshchatyk")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.shopDialogFragment })
        // The dialog's texts are searched across all windows, since they are not in the activity's
        // own.
        assertTrue(Screen.waitUntil { windowTexts().any { "Khreshchatyk St, 22" in it } })
    }

    @Test
    fun `the shop dialog leads to the shop`() {
        val activity = openMap()
        map(activity, 2).tap("Green Bean Podil")
        assertTrue(Screen.waitUntil { windowTexts().any { "Open the shop" in it } })
        // The button is Compose content in the dialog's window, so it is pressed through its
        // semantics action.
        tapInWindows("Open the shop")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.shopFragment })
        MainScreen.waitFor(activity, "Sahaidachnoho St, 10")
    }

    @Test
    fun `the cities filter lists the cities and the map shows the chosen city's shops`() {
        val activity = openMap()
        map(activity, 2)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The menu item is awaited because findItem gives null until the filter entry is in the
        // toolbar menu.
        assertTrue(Screen.waitUntil { toolbar.menu.findItem(R.id.menu_item_cities_filter) != null })
        // Calls the activity's menu handler directly with that item.
        activity.onOptionsItemSelected(toolbar.menu.findItem(R.id.menu_item_cities_filter))
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.citiesFilterFragment })
        MainScreen.waitFor(activity, "Odesa")
        assertTrue(MainScreen.shows(activity, "All cities"))
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cities_list)
        // Reads only the list's current child views, each cast to CheckedTextView; a city not
        // among them makes first throw, and any other view type fails the cast.
        val row = { name: String -> (0 until rows.childCount).map { rows.getChildAt(it) as CheckedTextView }.first { it.text == name } }
        // The map's city comes checked.
        assertTrue(row("Kyiv").isChecked)
        row("Lviv").performClick()
        // The fixed wait lets the click's check change apply before both rows are read.
        Screen.waitUntil(300) { false }
        assertTrue(row("Lviv").isChecked && !row("Kyiv").isChecked)
        activity.findViewById<View>(R.id.apply_button).performClick()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.shopMapFragment })
        // map waits again for a fragment with a view and then for a single marker, so only Lviv's
        // shop may remain.
        assertEquals(listOf("Green Bean Rynok"), map(activity, 1).markers.map { it.title })
    }

    private companion object {

        /** The root views of every window (a bottom sheet is a window of its own). */
        fun windows(): List<View> {
            // WindowManagerGlobal and its mViews list are not public API, so both are reached
            // through reflection.
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            @Suppress("UNCHECKED_CAST")
            return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
        }

        /**
         * All texts of every window, each read through MainScreen.texts.
         */
        fun windowTexts(): List<String> = windows().flatMap { MainScreen.texts(it) }

        fun tapInWindows(text: String) {
            // Collects every Compose root under view, depth first, including the view itself.
            fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
                ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
            // Takes the first merged node that has a click action and a Text entry containing
            // text, then invokes that action; first throws if no window has such a node.
            windows().flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> text in t.text } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            // A fixed wait for the tap's effects, as the condition is never true.
            Screen.waitUntil(300) { false }
        }
    }
}
