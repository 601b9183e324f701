package ua.com.wl.core.extensions.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.navigation.NavigationBarView

/**
 * The fragment's NavController while destinationId is its current destination; null when the
 * fragment has no NavController or has already navigated away, so a second tap does not navigate
 * twice.
 */
fun Fragment.navControllerOrNull(@IdRes destinationId: Int): NavController? {
    val controller = try {
        NavHostFragment.findNavController(this)
    } catch (e: IllegalStateException) {
        return null
    }
    return controller.takeIf { it.currentDestination?.id == destinationId }
}

/**
 * Pops the back stack to the graph's start destination, which stays.
 */
fun NavController.popToRoot(): Boolean = popBackStack(graph.startDestinationId, false)

/**
 * Selects the item unless it is selected already, so its listener does not run again.
 */
fun NavigationBarView.selectTab(@IdRes itemId: Int) {
    if (selectedItemId != itemId) {
        selectedItemId = itemId
    }
}

/**
 * Hands result to the previous back stack entry under key, for it to read from its
 * SavedStateHandle.
 */
fun <T> Fragment.setNavigationResult(key: String, result: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}
