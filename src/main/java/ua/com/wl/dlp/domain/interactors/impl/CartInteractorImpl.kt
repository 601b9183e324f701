/*
 * Keeps a per-shop cart in the local database and exposes it both as flows and as suspend read and
 * write calls, each suspend call wrapped in a Result by callQuery. The selected shop id is shared
 * state: it picks the shop that cartEvents observes and the shop whose pre-order params
 * updatePreOrderParams edits, so setSelectedShopId must run first.
 */
package ua.com.wl.dlp.domain.interactors.impl

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CartInteractor

@Singleton
class CartInteractorImpl @Inject constructor(
    mapper: ErrorsMapper,
    private val database: UployalDatabase
) : UseCase(mapper), CartInteractor {

    /**
     * The selected shop; a new collector first receives the latest one, which may be null.
     */
    private val selectedShopId = MutableStateFlow<Int?>(null)

    /**
     * flatMapLatest drops the previous shop's observation whenever a new id is set, and a null id
     * emits one empty status.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun cartEvents(): Flow<CartStatus> = selectedShopId.flatMapLatest { shopId ->
        if (shopId == null) flowOf(CartStatus.empty(null)) else database.cartDao().observeCartStatus(shopId)
    }

    override fun setSelectedShopId(shopId: Int?) {
        selectedShopId.value = shopId
    }

    override fun observeCartItem(offerId: Int, shopId: Int): Flow<Cart?> =
        database.cartDao().observeCartItem(shopId, offerId)

    /**
     * Each cart row is joined to its offer, and the shop id and the quantity (as preOrderCount)
     * are copied in; rows whose offer is not found are dropped, and a quantity of 2.7 becomes 2.
     */
    override fun observeCartOffers(shopId: Int): Flow<List<Offer>> =
        database.cartDao().observeCartItems(shopId).map { items ->
            items.mapNotNull { item ->
                database.offersDao().getOffer(item.offerId)?.copy(shopId = shopId, preOrderCount = item.quantity.toInt())
            }
        }

    override suspend fun loadCartItem(shopId: Int): Result<List<Cart>> = callQuery(null) {
        database.cartDao().getCartItems(shopId)
    }

    /**
     * A null quantity counts as 1, so an existing row with 2 becomes 3. The offer is read only
     * when no row exists. A new row is priced from discountPrice, else price, or 0.0 if parsing
     * fails, and its last flag is true only when a quantity was given.
     */
    override suspend fun updateCartItem(shopId: Int, offerId: Int, quantity: Float?): Result<Unit> = callQuery(database) {
        val item = database.cartDao().getCartItems(shopId).firstOrNull { it.offerId == offerId }
        val offer = if (item == null) database.offersDao().getOffer(offerId) else null
        when {
            item != null -> database.cartDao().updateQuantity(shopId, offerId, item.quantity + (quantity ?: 1f))
            offer != null -> database.cartDao().upsertCartItem(
                Cart(shopId, offerId, quantity ?: 1f, (offer.discountPrice ?: offer.price)?.toDoubleOrNull() ?: 0.0, quantity != null)
            )
        }
    }

    /**
     * With no matching row nothing changes; a null quantity subtracts 1, so 3 becomes 2.
     */
    override suspend fun takeFromCart(shopId: Int, offerId: Int, quantity: Float?): Result<Unit> = callQuery(database) {
        database.cartDao().getCartItems(shopId).firstOrNull { it.offerId == offerId }?.let { item ->
            database.cartDao().updateQuantity(shopId, offerId, item.quantity - (quantity ?: 1f))
        }
    }

    override suspend fun removeFromCart(shopId: Int): Result<Unit> = callQuery(database) {
        database.cartDao().deleteCart(shopId)
    }

    override suspend fun updatePreOrderParams(enabled: Boolean, params: ShopPreOrderParams?): Result<Unit> = callQuery(database) {
        // Nothing is written when no shop is selected or the shop is not found; enabled false
        // stores null params.
        selectedShopId.value?.let { database.shopsDao().getShopById(it) }?.let { shop ->
            shop.preOrderParams = params?.takeIf { enabled }
            database.shopsDao().updateShop(shop)
        }
        // Makes the block return Unit rather than the nullable result of let.
        Unit
    }

    /** The last ordering result, true once an order is placed. */
    var orderResult: Boolean? = null

    /**
     * orderResult stays null until this is first called.
     */
    override fun setOrderResult(success: Boolean) {
        orderResult = success
    }
}
