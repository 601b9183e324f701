package ua.com.wl.presentation.screens.main

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.auth.AuthActivity

/**
 * Whether the controller can navigate by [id] from where it is: an action of the current
 * destination or of a graph above it, or a destination of its graph. The tab graphs hold only the
 * screens that are built, so a screen that comes later is not reachable yet.
 */
fun NavController.canNavigate(@IdRes id: Int): Boolean =
    (currentDestination ?: graph).getAction(id) != null || graph.findNode(id) != null

/**
 * The destination of the graph (or of a graph nested in it) that shows the screen class
 * [className]; null when the graph does not hold that screen.
 */
fun NavGraph.findScreen(className: String): NavDestination? {
    for (node in this) {
        val found = when (node) {
            is NavGraph -> node.findScreen(className)
            is FragmentNavigator.Destination -> node.takeIf { it.className == className }
            is DialogFragmentNavigator.Destination -> node.takeIf { it.className == className }
            else -> null
        }
        if (found != null) return found
    }
    return null
}

/**
 * Opens the screen of class [className] with [args] when the controller's graph holds it; gives
 * whether it did. A screen that starts a nested graph opens through that graph.
 */
fun NavController.navigateToScreen(className: String, args: Bundle? = null): Boolean {
    val destination = graph.findScreen(className) ?: return false
    val nested = destination.parent?.takeIf { it !== graph && it.startDestinationId == destination.id }
    navigate(nested?.id ?: destination.id, args)
    return true
}

/**
 * The controller that can navigate by [actionId]: the current tab's, or else the home tab's,
 * which is selected for it.
 */
private fun MainActivity.controllerFor(@IdRes actionId: Int): NavController? {
    navControllerLiveData?.value?.takeIf { it.canNavigate(actionId) }?.let { return it }
    navigateTo(R.id.nav_item_home, false)
    return navControllerLiveData?.value?.takeIf { it.canNavigate(actionId) }
}

/**
 * Opens the city selector unless it is shown already.
 */
fun MainActivity.navigateToCitySelector() {
    val controller = controllerFor(R.id.action_global_select_city) ?: return
    if (controller.currentDestination?.id != R.id.citySelectorFragment) {
        controller.navigate(R.id.action_global_select_city)
    }
}

/**
 * Opens the shop and chain selector in the tabs (the bottom navigation stays), unless it or its
 * search is shown already.
 */
fun MainActivity.navigateToShopSelectorWithBottomNav() {
    val controller = controllerFor(R.id.action_global_select_shop) ?: return
    val current = controller.currentDestination?.id
    if (current != R.id.shopChainSelectorFragment && current != R.id.searchShopFragment) {
        controller.navigate(R.id.action_global_select_shop)
    }
}

/**
 * Opens the cart of the current shop from the current tab. The cart screen's issue adds the
 * action to the graphs; until then the button leads nowhere.
 */
fun MainActivity.navigateToCheckout() {
    navControllerLiveData?.value?.takeIf { it.canNavigate(R.id.action_global_cart) }
        ?.navigate(R.id.action_global_cart)
}

/**
 * Leaves the main screen for authentication: the auth screens start again past the splash, and
 * nothing of the guest's visit stays on the back stack.
 */
fun MainActivity.navigateToLogin() {
    finishAffinity()
    startActivity(
        Intent(this, AuthActivity::class.java)
            .putExtra("skip_splash", true)
    )
}
