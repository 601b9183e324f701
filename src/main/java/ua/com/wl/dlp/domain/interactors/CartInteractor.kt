package ua.com.wl.dlp.domain.interactors

import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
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
     * The stored offers in the cart of the shop, each with its count there ([Offer.preOrderCount]),
     * as the cart changes.
     */
    fun observeCartOffers(shopId: Int): Flow<List<Offer>>

    /**
     * The offers in the cart of the shop.
     */
    suspend fun loadCartItem(shopId: Int): Result<List<Cart>>

    /**
     * Puts one more step of the stored offer into the shop's cart: [quantity], or one piece when
     * null.
     */
    suspend fun updateCartItem(shopId: Int, offerId: Int, quantity: Float?): Result<Unit>

    /**
     * Takes one step of the offer out of the shop's cart, as [updateCartItem] puts it in; the
     * last step takes the offer out.
     */
    suspend fun takeFromCart(shopId: Int, offerId: Int, quantity: Float?): Result<Unit>

    /**
     * Empties the cart of the shop.
     */
    suspend fun removeFromCart(shopId: Int): Result<Unit>

    /**
     * Stores the pre-order params on the selected shop; they are cleared when not enabled.
     */
    suspend fun updatePreOrderParams(enabled: Boolean, params: ShopPreOrderParams?): Result<Unit>

    fun setOrderResult(success: Boolean)
}
