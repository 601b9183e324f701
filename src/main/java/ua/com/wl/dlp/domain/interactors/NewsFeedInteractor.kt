package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.api.responses.news.ArticleResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

interface NewsFeedInteractor : EventsConsumer<BalanceEvents> {

    /**
     * cityId and shopId have no defaults here, unlike pagedNewsFeed, so callers must pass them,
     * even as null.
     */
    suspend fun loadNews(
        cityId: Int?,
        shopId: Int?,
        page: Int,
        pageSize: Int,
    ): Result<PagedResponse<BaseArticleResponse>?>

    /**
     * Without a city, the one of the stored profile is used.
     */
    fun pagedNewsFeed(
        cityId: Int? = null,
        shopId: Int? = null,
        initialPage: Int = 1,
        config: PagingConfig,
    ): Flow<PagingData<BaseArticleResponse>>

    suspend fun loadArticle(articleId: Int): Result<ArticleResponse?>

    suspend fun collectBonusesPerArticleView(articleId: Int): Result<BalanceChangeResponse?>

}
