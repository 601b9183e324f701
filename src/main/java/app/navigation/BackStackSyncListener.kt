/*
 * Keeps the bottom navigation bar and the active NavController in step with the fragment back
 * stack. On each back-stack change it first checks whether an entry named startTag is still on the
 * stack, unless the shared selectionRestored flag says this is already done. If no such entry is
 * left, it puts the bar back on the item id held in selectedItemIdRef. It then makes sure the
 * controller published in the LiveData is showing a destination.
 */
package app.navigation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController

import kotlin.jvm.internal.Ref

import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

class BackStackSyncListener(
    private val selectionRestored: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val startTag: String,
    private val bottomNavView: CurvedBottomNavigationView,
    private val selectedItemIdRef: Ref.IntRef,
    private val navControllerLiveData: MutableLiveData<NavController?>
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // While selectionRestored is true, the scan is skipped and only the destination check
        // runs. Nothing here ever sets the flag.
        if (!selectionRestored.element) {
            val count: Int = fragmentManager.backStackEntryCount
            var startTagOnBackStack = false
            // This is a linear scan by entry name. For example, with entries named [startTag,
            // "x"], the loop stops at index 0 and the bar is left as it is.
            for (i in 0 until count) {
                val backStackEntry = fragmentManager.getBackStackEntryAt(i)
                if (backStackEntry.name == startTag) {
                    startTagOnBackStack = true
                    break
                }
            }
            // Reselect the stored item once the start tag has left the back stack
            if (!startTagOnBackStack) {
                bottomNavView.selectedItemId = selectedItemIdRef.element
            }
        }
        val controller = navControllerLiveData.value
        if (controller != null) {
            val destination = controller.currentDestination
            // A controller with no current destination has nothing shown. Navigating to the
            // graph's own id opens the graph at its start destination.
            if (destination == null) {
                controller.navigate(controller.graph.id, null)
            }
        }
    }
}
