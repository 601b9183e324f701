/*
 * Click listener that asks the given cart fragment's navigation controller to navigate up.
 */
package ua.com.wl.presentation.screens.cart

import android.view.View
import androidx.navigation.fragment.findNavController

class NavigateUpClickListener(
        private val fragment: CartFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.findNavController().navigateUp()
    }
}
