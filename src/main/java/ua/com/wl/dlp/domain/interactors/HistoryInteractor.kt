package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.domain.interactors.events.CountersEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

interface HistoryInteractor : EventsConsumer<CountersEvents> {

    /**
     * Counters are scoped to one consumer and one shop together.
     */
    suspend fun refreshCounters(consumerId: Int, shopId: Int): Any?

    fun pagedBonusHistory(
        consumerId: Int,
        config: PagingConfig
    ): Flow<PagingData<*>>

    fun pagedPurchaseHistory(
        consumerId: Int,
        config: PagingConfig
    ): Flow<PagingData<*>>

    /**
     * Loads a single page from fromId, separate from the PagingData flows above.
     */
    suspend fun fetchHistoryPage(consumerId: Int, fromId: Int): Any?

}
