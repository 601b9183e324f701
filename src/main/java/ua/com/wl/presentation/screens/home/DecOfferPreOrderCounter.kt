/*
 * Takes the offer's quantity out of the shop's cart, and logs a removal event when cartStatus is
 * 1.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.data.db.entities.offer.Offer

internal suspend fun HomeFragmentVM.decOfferPreOrderCounter(
    shopId: Int?,
    offer: Offer
) {
    // A null shopId skips the cart change, but the analytics check still runs.
    shopId?.let { ouId ->
        cartInteractor.takeFromCart(ouId, offer.id, offer.quantity)
    }
    if (offer.cartStatus == 1) {
        analytics.removeFromCart(offer.id, offer.name ?: "")
    }
}
