/*
 * Opens the chain details from the shop selector by setting a ChainInfo event straight on the
 * selector's view model, as a chain row's details button would. It then checks that the chain
 * screen lists only the chain's shops in the consumer's city, and that a shop leads to its page.
 * The selector is found among the child fragments of the first navigation host.
 */
package ua.com.wl.shops

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragment
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

@RunWith(RobolectricTestRunner::class)
class ChainTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `the selector's chain details show the chain and its shops of the city, each leading to the shop`() {
        // The Kyiv consumer without a current shop gets the selector.
        MainScreen.signIn(app.server, "+380501111111")
        val activity = MainScreen.start().get()
        MainScreen.waitFor(activity, "Green Bean Podil")
        // This business lists shops, not chains; a chain row's details button sends this event.
        val selector = MainScreen.host(activity, 0).childFragmentManager.fragments.filterIsInstance<ShopChainSelectorFragment>().first()
        selector.viewModel!!.uiEvent.value = ShopChainUiEvent.ChainInfo(1)
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.chainFragment })
        MainScreen.waitFor(activity, "Green Bean Podil")
        // The chain's name must show, while shops of another chain or another city must not.
        assertTrue(MainScreen.shows(activity, "Coffee bars"))
        assertFalse(MainScreen.shows(activity, "Bread and Co Khreshchatyk"))
        assertFalse(MainScreen.shows(activity, "Green Bean Rynok"))

        MainScreen.tap(activity, "Green Bean Podil")
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.shopFragment })
        // The shop page must show the tapped shop's address.
        MainScreen.waitFor(activity, "Sahaidachnoho St, 10")
    }
}
