package ua.com.wl.dlp.domain.interactors

import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.domain.Result

/**
 * The carts, one per shop. The selected shop is the current shop, set by the main screen.
 */
interface CartInteractor {

    /**
     * The status (offers count, total) of the selected shop's cart; an empty status while no
     * shop is selected.
     */
    fun cartEvents(): Flow<CartStatus>

    /**
     * The selected shop is nullable state set here, while observeCartItem takes shopId on each
     * call instead.
     */
    fun setSelectedShopId(shopId: Int?)

    fun observeCartItem(offerId: Int, shopId: Int): Flow<Cart?>

    /**
     * The offers in the cart of the shop.
     */
    suspend fun loadCartItem(shopId: Int): Result<List<Cart>>

    /**
     * Sets the quantity of an offer already in the cart; null or 0 takes it out.
     */
    suspend fun updateCartItem(shopId: Int, offerId: Int, quantity: Float?): Result<Unit>

    /**
     * One more piece of the offer in the cart of the shop, or [offerWeight] more of an offer sold
     * by weight; a stored offer not in the cart yet comes in at its (discount) price.
     */
    suspend fun incPreOrderCounter(shopId: Int, offerId: Int, offerWeight: Float?): Result<Unit>

    /**
     * One piece (or [offerWeight]) less of the offer in the cart of the shop; at 0 it leaves the cart.
     */
    suspend fun decPreOrderCounter(shopId: Int, offerId: Int, offerWeight: Float?): Result<Unit>

    /**
     * Empties the cart of the shop.
     */
    suspend fun removeFromCart(shopId: Int): Result<Unit>
}
