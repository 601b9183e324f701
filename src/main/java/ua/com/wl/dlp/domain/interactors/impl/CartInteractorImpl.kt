package ua.com.wl.dlp.domain.interactors.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CartInteractor

class CartInteractorImpl(
    mapper: ErrorsMapper,
    private val database: UployalDatabase
) : UseCase(mapper), CartInteractor {

    /**
     * With one replayed slot and DROP_OLDEST, emit never suspends, and a new collector first
     * receives the latest shop id, which may be null.
     */
    private val cartStatusFlow = MutableSharedFlow<Int?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * SupervisorJob keeps one failed or cancelled emit from cancelling the scope and every later
     * emit.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private var emitJob: Job? = null

    // Blocks the caller until the database answers.
    override fun isContainWeightOfferInCart(productId: Int): Boolean {
        val result = runBlocking(Dispatchers.IO) {
            database.cartDao().containsCartProduct(offerId = productId)
        }
        return result
    }

    /**
     * Emits the shop status whether the update succeeds or fails, unlike incPreOrderCounter, which
     * emits only on success.
     */
    override suspend fun decPreOrderCounter(
        shopId: Int,
        offerId: Int,
        offerWeight: Float?
    ) = database.callQuery {
        callExistsThen(
            existsResult = { database.shopsDao().containsShop(shopId) },
            thenResult = { database.offersDao().containsOffer(offerId) },
            thenTransaction = {
                callUpdate(false) {
                    database.cartDao().updateQuantity(
                        shopId = shopId,
                        offerId = offerId,
                        quantity = offerWeight
                    )
                }
            }
        )
    }.onSuccess { emitCartStatus(shopId) }
        .onFailure { emitCartStatus(shopId) }

    override suspend fun incPreOrderCounter(
        shopId: Int,
        offerId: Int,
        offerWeight: Float?
    ) = database.callQuery {
        database.cartDao().updateQuantity(
            shopId = shopId,
            offerId = offerId,
            quantity = offerWeight
        )
    }.onSuccess { emitCartStatus(shopId) }

    override suspend fun fetchCart(shopId: Int) = database.callQuery {
        database.cartDao().getCart(shopId)
    }

    override suspend fun deleteCart(shopId: Int) = database.callQuery {
        database.cartDao().deleteCart(shopId)
    }.onSuccess { emitCartStatus(shopId) }

    override fun cartEvents(): SharedFlow<Int?> = cartStatusFlow

    override fun emitCartStatus(shopId: Int?) {
        // A newer status replaces any emit that has not run yet, so only the latest shop id is
        // sure to be published.
        emitJob?.cancel()
        emitJob = scope.launch {
            cartStatusFlow.emit(shopId)
        }
    }

    override fun cartFlow(shopId: Int): Flow<Int?> {
        return database.cartDao().observeCart(shopId)
            .onEach {
                emitCartStatus(shopId)
            }
    }

    override fun cartFlow(shopId: Int, offerId: Int): Flow<Float?> {
        return database.cartDao().observeCartItem(shopId, offerId)
            .onEach {
                emitCartStatus(shopId)
            }
    }
}
