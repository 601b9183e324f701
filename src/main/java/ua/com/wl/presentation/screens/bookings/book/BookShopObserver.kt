/*
 * Pushes the shop's booking params to the view model, or re-applies the current ones when the shop
 * or its params are null.
 */
package ua.com.wl.presentation.screens.bookings.book

import androidx.lifecycle.Observer
import ua.com.wl.dlp.data.db.entities.shop.Shop

class BookShopObserver(private val viewModel: BookFragmentVM): Observer<Shop?> {
    override fun onChanged(shop: Shop?) {
        val params = shop?.bookingParams ?: viewModel.currentBookingParams()
        viewModel.updateBookingParams(params)
    }
}
