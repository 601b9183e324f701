/*
 * Checks the tabbed main screen under Robolectric. Each of the five bottom-bar items owns a
 * NavHostFragment found by its "bottomNavigation#index" tag, whose graph id equals the item id.
 * Selecting items on the bar switches tabs, and MainScreen.controller reads the selected tab's
 * NavController. One test walks back stacks across tabs. The others cover a guest's card tab and
 * sign-out finishing the activity. Each test signs in through the stub server, or starts as a
 * guest, before the activity starts.
 */
package ua.com.wl.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.host.Screen
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `five tabs keep their own back stacks, reselecting returns to the root, Back returns to the first tab`() {
        // The Lviv consumer: the city has one shop, which becomes current without the selector.
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        val bar = activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view)

        val graphs = listOf(R.id.nav_item_home, R.id.nav_item_offers, R.id.nav_item_card, R.id.nav_item_purchases, R.id.nav_item_other)
        // The host at index i must carry the graph whose id is the i-th bar item; a changed order
        // fails here.
        assertEquals(graphs, (0..4).map { MainScreen.host(activity, it).navController.graph.id })
        // The consumer's city has one shop, so the sync makes it current and home opens without
        // the selector.
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })

        // The home tab goes on to the shop selector; the card tab shows the consumer's card code.
        MainScreen.controller(activity).navigate(R.id.action_global_select_shop)
        // The selector lists the city's single shop.
        MainScreen.waitFor(activity, "Green Bean Rynok")
        bar.selectedItemId = R.id.nav_item_card
        MainScreen.waitFor(activity, "Your card")
        // The card tab shows the consumer's card code, which starts with "C2-".
        assertTrue(Screen.waitUntil { MainScreen.texts(activity).any { it.startsWith("C2-") } })

        // Back from another tab returns to the first tab, which kept its selector.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.waitUntil { bar.selectedItemId == R.id.nav_item_home })
        // The home tab kept its own back stack, so the selector is still on top.
        assertEquals(R.id.shopChainSelectorFragment, MainScreen.controller(activity).currentDestination?.id)

        // Reselecting the tab returns it to its first screen.
        bar.selectedItemId = R.id.nav_item_home
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })

        // The other tab lists the screens it leads to.
        bar.selectedItemId = R.id.nav_item_other
        // The other tab shows the list of screens it leads to.
        MainScreen.waitFor(activity, "Transactions history")
        assertTrue(MainScreen.shows(activity, "Invite friends"))
    }

    @Test
    fun `a guest's card tab offers to sign in instead of a card`() {
        val activity = MainScreen.start(guest = true).get()
        // A guest gets no card; the card tab offers signing in instead.
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_card
        MainScreen.waitFor(activity, "Sign in to get your loyalty card.")
        assertTrue(MainScreen.shows(activity, "Sign in"))
    }

    @Test
    fun `signing out closes the main screen`() {
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })

        // Signing out happens in the interactor, not in the UI, and the open main screen must
        // notice and finish itself.
        MainScreen.background { MainScreen.instance<AuthInteractor>().signOut(false).getOrThrow() }
        assertTrue(Screen.waitUntil { activity.isFinishing })
    }
}
