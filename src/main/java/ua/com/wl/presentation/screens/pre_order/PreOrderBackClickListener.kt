/*
 * Supplies the toolbar's navigation click listener: each invoke builds a new View.OnClickListener
 * whose click navigates the fragment's nav controller up one destination.
 */
package ua.com.wl.presentation.screens.pre_order

import android.view.View
import androidx.navigation.fragment.findNavController

internal class PreOrderBackClickListener(private val fragment: PreOrderFragment) : () -> View.OnClickListener? {

    override fun invoke(): View.OnClickListener = object : View.OnClickListener {

        override fun onClick(view: View) {
            onBackClick(fragment, view)
        }
    }
}

private fun PreOrderBackClickListener.onBackClick(fragment: PreOrderFragment, view: View) {
    fragment.findNavController().navigateUp()
}
