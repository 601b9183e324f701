/*
 * Switches the visible tab, where each menu item id in fragmentIds maps to the tag of a
 * NavHostFragment. When a different tag is picked, it pops everything from the startTag entry up.
 * For tabs other than the start tab, it then commits a transaction named startTag that re-attaches
 * the chosen host and hides fragments. Finally it records the chosen tag in the shared selectedTag
 * and isStartSelected refs and publishes the host's NavController to the LiveData.
 */
package app.navigation

import android.util.SparseArray
import android.view.MenuItem

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.navigation.NavigationBarView

import kotlin.jvm.internal.Ref

class NavigationItemSelectedListener(
    private val fragmentManager: FragmentManager,
    private val fragmentIds: SparseArray<String>,
    private val selectedTag: Ref.ObjectRef<String?>,
    private val startTag: String,
    private val isStartSelected: Ref.BooleanRef,
    private val selectedLiveData: MutableLiveData<NavController?>
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Committing after the state is saved throws an exception. Returning false here leaves the
        // bar on its current item.
        if (fragmentManager.isStateSaved) return false
        val newSelectedId: Int = item.itemId
        val tag: String = fragmentIds.get(newSelectedId)
        if (selectedTag.element != tag) {
            // The inclusive pop removes the entry named startTag and everything above it. This
            // lets every switch begin from a stack with no tab transaction.
            fragmentManager.popBackStack(startTag, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val selectedFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment
            if (startTag != tag) {
                val transaction = fragmentManager.beginTransaction()
                // Detaching and attaching in the same transaction rebuilds the host's view.
                transaction.detach(selectedFragment)
                transaction.attach(selectedFragment)
                val size = fragmentIds.size()
                for (i in 0 until size) {
                    val fragmentId = fragmentIds.keyAt(i)
                    if (fragmentIds.valueAt(i) != tag) {
                        val fragment = fragmentManager.findFragmentByTag(startTag)
                        transaction.hide(fragment!!)
                    }
                }
                // Naming the entry startTag lets both the pop above and a back press undo this
                // switch.
                transaction.addToBackStack(startTag)
                transaction.setReorderingAllowed(true)
                transaction.commit()
            }
            selectedTag.element = tag
            // This is true only when the start tab was the one picked.
            isStartSelected.element = selectedTag.element == startTag
            selectedLiveData.value = selectedFragment.navController
            return true
        }
        // Reselecting the tab that is already shown changes nothing and reports the item as not
        // selected.
        return false
    }
}
