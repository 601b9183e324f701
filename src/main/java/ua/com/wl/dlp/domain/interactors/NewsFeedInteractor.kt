package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

interface NewsFeedInteractor : EventsConsumer<BalanceEvents> {

    /**
     * shopId and chainId have no defaults here, unlike pagedNewsFeed, so callers must pass them,
     * even as null.
     */
    suspend fun loadNewsFeed(
        shopId: Int?,
        chainId: Int?,
        fromId: Int,
        limit: Int,
    ): Any?

    fun pagedNewsFeed(
        shopId: Int? = null,
        chainId: Int? = null,
        fromId: Int,
        limit: Int,
        config: PagingConfig,
    ): Flow<PagingData<*>>

    suspend fun getNewsItem(newsId: Int): Any?

    suspend fun markNewsRead(newsId: Int): Any?

}
