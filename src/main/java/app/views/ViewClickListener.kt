/*
 * Handles clicks for several screens, with clickType choosing the branch. Type 0 toggles the
 * barcode scanner's torch and tints the button to match. Every other value resets the search on
 * the matching fragment's view model and hides the keyboard of an AutoCompleteTextView. target and
 * anchorView are cast to the types each branch expects, so a pair that does not match clickType
 * throws a ClassCastException on click.
 */
package app.views

import android.view.View
import android.widget.AutoCompleteTextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat

import ua.com.wl.core.extensions.widgets.hideKeyboardDelayed
import ua.com.wl.delikat.R
import ua.com.wl.presentation.helpers.zxing.CapturePortraitActivity
import ua.com.wl.presentation.screens.auth.city_selector.AuthCitySelectorFragment
import ua.com.wl.presentation.screens.auth.city_selector.AuthCitySelectorFragmentVM
import ua.com.wl.presentation.screens.city_selector.CitySelectorFragment
import ua.com.wl.presentation.screens.city_selector.CitySelectorFragmentVM
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragment
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM
import ua.com.wl.presentation.screens.shop_chain_selector.search_shop.SearchShopFragment
import ua.com.wl.presentation.screens.shop_chain_selector.search_shop.SearchShopFragmentVM

/**
 * clickType fixes both the branch and the expected types of target and anchorView.
 */
class ViewClickListener(
    private val target: Any,
    private val anchorView: View,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> (target as CapturePortraitActivity).apply {
                with(anchorView as AppCompatImageButton) {
                    // The activity's torchEnabled flag holds the state, so each click flips it.
                    // When off, the button shows the secondary text color; when on, it shows the
                    // branded color.
                    if (torchEnabled) {
                        torchEnabled = false
                        setColorFilter(ContextCompat.getColor(this@apply, R.color.color_text_secondary))
                        // The scanner view also tells its torch listener, where one is set.
                        binding.dzvBarcodeScanner.setTorchOff()
                    } else {
                        torchEnabled = true
                        setColorFilter(ContextCompat.getColor(this@apply, R.color.color_branded))
                        binding.dzvBarcodeScanner.setTorchOn()

                    }
                }
            }
            1 -> {
                // viewModelCallbacks may be null. In that case the search call is skipped, but the
                // keyboard is still hidden.
                val viewModel = (target as AuthCitySelectorFragment).viewModelCallbacks as AuthCitySelectorFragmentVM?
                viewModel?.search(null)
                val view = anchorView as AutoCompleteTextView
                view.hideKeyboardDelayed()
            }
            2 -> {
                val viewModel = (target as CitySelectorFragment).viewModelCallbacks as CitySelectorFragmentVM?
                viewModel?.searchText?.value = ""
                val view2 = anchorView as AutoCompleteTextView
                view2.hideKeyboardDelayed()
            }
            3 -> {
                val viewModel = (target as SearchOffersFragment).viewModelCallbacks as SearchOffersFragmentVM?
                viewModel?.searchText?.value = ""
                val view3 = anchorView as AutoCompleteTextView
                view3.hideKeyboardDelayed()
            }
            else -> {
                // Any clickType outside 0 to 3 lands here and expects a SearchShopFragment.
                val viewModel = (target as SearchShopFragment).viewModelCallbacks as SearchShopFragmentVM?
                viewModel?.searchText?.value = ""
                val view4 = anchorView as AutoCompleteTextView
                view4.hideKeyboardDelayed()
            }
        }
    }
}
