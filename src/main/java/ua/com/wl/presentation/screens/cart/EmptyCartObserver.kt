/*
 * Observes a list and writes whether it is empty into the view model's isCartEmpty live value.
 */
package ua.com.wl.presentation.screens.cart

import androidx.lifecycle.Observer
import ua.com.wl.core.extensions.lifecycle.setLiveValue

class EmptyCartObserver(private val viewModel: CartFragmentVM) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val offers = value as List<*>
        viewModel.isCartEmpty.setLiveValue(offers.isEmpty())
    }
}
