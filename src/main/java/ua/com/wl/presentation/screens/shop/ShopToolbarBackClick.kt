/*
 * Builds a listener that moves the fragment's nav controller one step up.
 */
package ua.com.wl.presentation.screens.shop

import android.view.View
import androidx.navigation.fragment.findNavController

@Suppress("FunctionName")
internal fun ShopToolbarBackClick(fragment: ShopFragment) =
    View.OnClickListener { fragment.findNavController().navigateUp() }
