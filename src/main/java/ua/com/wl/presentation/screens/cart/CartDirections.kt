package ua.com.wl.presentation.screens.cart

/** The offer of a cart row, in the shop of the cart. */
fun CartFragmentDirections.Companion.offer(offerId: Int, shopId: Int) = CartFragmentDirections.Offer(offerId, shopId)
