package ua.com.wl.dlp.domain.interactors.impl

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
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

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun cartEvents(): Flow<CartStatus> = selectedShopId.flatMapLatest { shopId ->
        if (shopId == null) flowOf(CartStatus.empty(null)) else database.cartDao().observeCartStatus(shopId)
    }

    override fun setSelectedShopId(shopId: Int?) {
        selectedShopId.value = shopId
    }

    override fun observeCartItem(offerId: Int, shopId: Int): Flow<Cart?> =
        database.cartDao().observeCartItem(shopId, offerId)

    override suspend fun loadCartItem(shopId: Int): Result<List<Cart>> = callQuery(null) {
        database.cartDao().getCartItems(shopId)
    }

    override suspend fun updateCartItem(shopId: Int, offerId: Int, quantity: Float?): Result<Unit> = callQuery(database) {
        trySql {
            callExists({ database.cartDao().getCartItems(shopId).any { it.offerId == offerId } }) {
                database.cartDao().updateQuantity(shopId, offerId, quantity)
            }
        }
    }

    override suspend fun incPreOrderCounter(shopId: Int, offerId: Int, offerWeight: Float?): Result<Unit> = callQuery(database) {
        val offer = callUnsafeSelect { database.offersDao().getOffer(offerId) }
        val quantity = database.cartDao().getCartItems(shopId).firstOrNull { it.offerId == offerId }?.quantity ?: 0f
        val price = (offer.discountPrice ?: offer.price)?.toDoubleOrNull() ?: 0.0
        database.cartDao().upsertCartItem(Cart(shopId, offerId, quantity + (offerWeight ?: 1f), price, offerWeight != null))
    }

    override suspend fun decPreOrderCounter(shopId: Int, offerId: Int, offerWeight: Float?): Result<Unit> = callQuery(database) {
        val item = callUnsafeSelect { database.cartDao().getCartItems(shopId).firstOrNull { it.offerId == offerId } }
        database.cartDao().updateQuantity(shopId, offerId, item.quantity - (offerWeight ?: 1f))
    }

    override suspend fun removeFromCart(shopId: Int): Result<Unit> = callQuery(database) {
        database.cartDao().deleteCart(shopId)
    }
}
