/*
 * Serves the news feed: one page of articles, a paged feed, a single article, and the bonus reward
 * for viewing an article. Each network call goes through the inherited callApi, and only the
 * response payload is returned. On construction the class registers itself with the events center
 * as a publisher of balance events. Balance changes from viewing an article go to
 * BalanceAssistant, whose callback publishes them through the buffered publisher and also sends a
 * system broadcast for bonuses balances.
 */
package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import androidx.core.os.bundleOf
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import ua.com.wl.dlp.data.api.NewsFeedApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.api.responses.news.ArticleResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.BufferedBroadcastPublisher
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.BalanceAssistant
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource
import ua.com.wl.dlp.utils.sendBroadcast

@Singleton
class NewsFeedInteractorImpl @Inject constructor(
    errorsMapper: ErrorsMapper,
    center: EventsCenter,
    private val context: Context,
    private val newsFeedApi: NewsFeedApiV2,
    private val database: UployalDatabase,
) : UseCase(errorsMapper =  errorsMapper), NewsFeedInteractor, EventsPublisher<BalanceEvents> {

    /**
     * Single backing publisher: the exposed events flow, publishEvent and the balance assistant's
     * callback all go through it, so subscribers see events from every source on one flow.
     */
    private val eventPublisher = BufferedBroadcastPublisher<BalanceEvents>()
    override val events: SharedFlow<BalanceEvents> get() = eventPublisher.events

    init {
        center.register(this)
    }

    override suspend fun publishEvent(event: BalanceEvents) = eventPublisher.publishEvent(event)

    /**
     * Publishing runs first. If it throws, the broadcast in finally still goes out and the
     * exception then passes to whatever called the callback.
     */
    private val balanceAssistant: BalanceAssistant = BalanceAssistant(database) { event ->
        try {
            eventPublisher.publishEvent(event)
        } finally {
            // The bonuses balance is broadcast even when publishing the event fails
            if (event is BalanceEvents.BonusesBalanceEvent) {
                context.sendBroadcast(
                    "ua.com.wl.dlp.BONUSES_BALANCE",
                    bundleOf("DLP_BONUSES_BALANCE_VALUE" to event.balance)
                )
            }
        }
    }

    override suspend fun loadNews(
        cityId: Int?,
        shopId: Int?,
        page: Int,
        pageSize: Int,
    ): Result<PagedResponse<BaseArticleResponse>?> {
        // Null cityId or shopId is passed to the API as is. The map step keeps only the payload,
        // so a response without a body gives null rather than a failure.
        val callResult = callApi({ newsFeedApi.getArticles(cityId, shopId, page, pageSize) })

        return callResult
            .map { it?.payload }
    }

    override fun pagedNewsFeed(
        cityId: Int?,
        shopId: Int?,
        initialPage: Int,
        config: PagingConfig
    ): Flow<PagingData<BaseArticleResponse>> {
        // Falls back to the city from the stored profile when none is given
        val city = cityId ?: runBlocking {
            // This lookup blocks the calling thread once, when the pager is built. Every paging
            // source then reuses this city, and it stays null when no profile is stored.
            database.consumerDao().getProfile()?.cityId
        }

        // initialKey is initialPage, so paging starts at that page instead of the first one.
        return Pager(
            config = config,
            initialKey = initialPage,
            pagingSourceFactory = {
                object : AbsPagingSource<BaseArticleResponse>(initialPage) {
                    /**
                     * Pager calls this factory each time it needs a new source, for example after
                     * invalidation. Each source is built with the same initialPage and the city
                     * captured above.
                     */
                    override suspend fun load(page: Int, pageSize: Int) = loadNews(city, shopId, page, pageSize)
                }
            }
        ).flow
    }

    override suspend fun loadArticle(articleId: Int): Result<ArticleResponse?> {
        return callApi({ newsFeedApi.getArticle(articleId) })
            .map { it?.payload }
    }

    override suspend fun collectBonusesPerArticleView(articleId: Int): Result<BalanceChangeResponse?> {
        // The returned payload is the same one handed to the assistant. A null payload or a failed
        // call skips balance processing, so no event or broadcast follows.
        return callApi({ newsFeedApi.markArticleViewed(articleId) })
            .map { it?.payload }
            .onSuccessSuspend { balance -> balance?.let { balanceAssistant.processBalanceChangeResponse(it) } }
    }

}
