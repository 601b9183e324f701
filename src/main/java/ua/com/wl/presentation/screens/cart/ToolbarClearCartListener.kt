/*
 * Handles toolbar menu clicks. The clear item launches clearCart(true) in the fragment's
 * lifecycleScope, so the coroutine is cancelled when that lifecycle is destroyed.
 */
package ua.com.wl.presentation.screens.cart

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ua.com.wl.delikat.R

class ToolbarClearCartListener(
        private val fragment: CartFragment)
    : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_clear -> {
                fragment.lifecycleScope.launch { fragment.clearCart(true) }
            }
        }
        // Every item is reported as handled, including items other than the clear item.
        return true
    }
}
