/*
 * Checks the shop selector under Robolectric for the consumer whose city has two open shops. A
 * shop is chosen from the list, or found by search, and the home destination follows. The current
 * shop id is read back through the app's ShopsInteractor. The selector can also send the consumer
 * to the city selector, which returns to it for the new city.
 */
package ua.com.wl.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.host.Screen

@RunWith(RobolectricTestRunner::class)
class ShopChainSelectorTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /**
     * The current shop's id through the interactor, off the main thread; null when none is
     * current.
     */
    private fun currentShopId(): Int? = MainScreen.background {
        MainScreen.instance<ShopsInteractor>().getCurrentShopChain(false, false).getOrNull()?.shopId
    }

    @Test
    fun `without a current shop the selector opens, and a shop found by search becomes current`() {
        // The Kyiv consumer: the city has two shops open to all (and one pending, not listed).
        MainScreen.signIn(app.server, "+380501111111")
        val activity = MainScreen.start().get()

        MainScreen.waitFor(activity, "Green Bean Podil")
        assertTrue(MainScreen.shows(activity, "Bread and Co Khreshchatyk"))
        // A pending shop of the city is not listed.
        assertFalse(MainScreen.shows(activity, "Green Bean Test Bar"))

        // The search element is tapped before text is typed into it.
        MainScreen.tap(activity, "Search for a shop")
        MainScreen.type(activity, "Search for a shop", "bread")
        // Lowercase "bread" finds the shop, and its result shows the street address.
        MainScreen.waitFor(activity, "Khreshchatyk St, 22")
        MainScreen.tap(activity, "Bread and Co Khreshchatyk")

        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        // Shop id 2 is the one found by search.
        assertEquals(2, currentShopId())

        // The global action opens the selector again; a listed shop replaces the current one.
        MainScreen.controller(activity).navigate(R.id.action_global_select_shop)
        MainScreen.waitFor(activity, "Green Bean Podil")
        MainScreen.tap(activity, "Green Bean Podil")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        // The listed shop, id 1, replaces shop 2 as current.
        assertEquals(1, currentShopId())
    }

    @Test
    fun `changing the city from the selector lists the new city's shops`() {
        MainScreen.signIn(app.server, "+380501111111")
        val activity = MainScreen.start().get()
        MainScreen.waitFor(activity, "Green Bean Podil")

        // The selector leads to the city selector, and the chosen city returns to the shop
        // selector rather than home.
        MainScreen.tap(activity, "Change city")
        MainScreen.waitFor(activity, "Odesa")
        MainScreen.tap(activity, "Odesa")

        MainScreen.waitFor(activity, "Sea Breeze Cafe")
        assertEquals(R.id.shopChainSelectorFragment, MainScreen.controller(activity).currentDestination?.id)
        // Shops of the former city are gone from the list.
        assertFalse(MainScreen.shows(activity, "Green Bean Podil"))
    }
}
