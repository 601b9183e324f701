package ua.com.wl.dlp.domain.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface CartInteractor {

    val cartEvents: SharedFlow<*>

    /**
     * The selected shop is nullable state set here, while observeCartItem takes shopId on each
     * call instead.
     */
    fun setSelectedShopId(shopId: Int?)
    fun observeCartCount(consumerId: Int): Flow<Int>
    fun observeCartItem(productId: Int, shopId: Int): Flow<*>
    fun containsProduct(productId: Int): Boolean

    suspend fun loadCartItem(productId: Int): Any?
    suspend fun addToCart(productId: Int, quantity: Int, weight: Float?): Any?
    suspend fun updateCartItem(productId: Int, quantity: Int, weight: Float?): Any?
    suspend fun removeFromCart(productId: Int): Any?
}
