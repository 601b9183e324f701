package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.CartStatus

@Dao
interface CartDao {
    /**
     * Both observe methods return a Flow of a nullable Cart and read nothing until collected.
     */
    fun observeCart(id: Int): Flow<Cart?>

    fun observeCartItem(cartId: Int, itemId: Int): Flow<Cart?>

    suspend fun clearCart(cartId: Int)

    fun findCartItem(cartId: Int, itemId: Int): Cart?

    suspend fun loadCart(id: Int): Cart?

    suspend fun updateQuantity(cartId: Int, itemId: Int, quantity: Float?)

    suspend fun updateCartItem(cartId: Int, itemId: Int, quantity: Float?)

    suspend fun deleteCart(cartId: Int)

    /**
     * The number of offers in the cart of shop [cartId] and their total; an empty cart gives 0
     * and 0.
     */
    fun observeCartStatus(cartId: Int): Flow<CartStatus>

    suspend fun upsertCartItem(item: Cart)

    suspend fun getCartItems(cartId: Int): List<Cart>

    /** The offers in the cart of shop [cartId], as they change. */
    fun observeCartItems(cartId: Int): Flow<List<Cart>>

}
