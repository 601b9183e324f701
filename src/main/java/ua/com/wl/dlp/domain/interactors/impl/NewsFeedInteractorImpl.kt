package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import androidx.core.os.bundleOf
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import ua.com.wl.dlp.data.api.NewsFeedApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.BufferedBroadcastPublisher
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.BalanceAssistant
import ua.com.wl.dlp.utils.sendBroadcast

internal class NewsFeedInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val context: Context,
    private val newsFeedApi: NewsFeedApiV2,
    private val database: UployalDatabase,
) : UseCase(errorsMapper =  errorsMapper), NewsFeedInteractor, EventsPublisher<BalanceEvents> {

    private val eventPublisher = BufferedBroadcastPublisher<BalanceEvents>()
    override val events: SharedFlow<BalanceEvents> get() = eventPublisher.sharedFlow

    private val balanceAssistant: BalanceAssistant = BalanceAssistant(database) { event ->
        try {
            // A failure here still propagates to BalanceAssistant once the finally block has sent
            // the broadcast; it is not swallowed.
            eventPublisher.publish(event)
        } finally {
            // The bonuses balance is broadcast even when publishing the event fails
            if (event is BalanceEvents.BonusesBalanceEvent) {
                // Outside receivers match on this action string and extra key, so renaming either
                // breaks them.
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
        pageNumber: Int,
        countPerPage: Int,
    ): Result<List<News>> {
        val callResult = callApi { newsFeedApi.getArticles(cityId, shopId, pageNumber, countPerPage) }

        return callResult
            .map(loadNewsMapper)
    }

    override fun newsPagingData(
        cityId: Int?,
        shopId: Int?,
        pageSize: Int,
        pageOffset: Int,
        config: PagingConfig
    ): Flow<PagingData<News>> {
        // Falls back to the city from the stored profile when none is given
        val city = cityId ?: runBlocking {
            // runBlocking holds the calling thread until the profile read finishes. If no profile
            // is stored, city stays null and the request is made without a city.
            database.consumerDao().getProfile()?.cityId
        }

        // initialKey is pageOffset, so paging starts at that page instead of the first one.
        return Pager(
            config = config,
            initialKey = pageOffset,
            pagingSourceFactory = newsPagingSourceFactory(this, shopId, city, pageSize)
        ).flow
    }

    override suspend fun loadArticle(articleId: Int): Result<News> {
        return callApi { newsFeedApi.getArticle(articleId) }
            .map(loadArticleMapper)
    }

    /**
     * The bonus result may be null. balanceAssistant is handed on so that a successful view can
     * update the stored balance and emit balance events.
     */
    override suspend fun collectBonusesPerArticleView(articleId: Int): Result<BonusStats?> {
        return callApi { newsFeedApi.markArticleViewed(articleId) }
            .map(bonusesPerArticleViewMapper)
            .onSuccessSuspend(bonusesPerArticleViewSuccess(balanceAssistant))
    }

}
