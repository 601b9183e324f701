/*
 * Loads one news article when created and publishes it through a state flow. On request it
 * collects the reading bonuses, reporting progress through a separate live data of side effects.
 * Both network calls run on ioDispatcher inside viewModelScope, so they end with the view model. A
 * successful collection reloads the article, so the screen sees it as collected.
 */
package ua.com.wl.presentation.screens.article

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.responses.news.ArticleResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The news item of the bundle's news_item_id, and the bonuses for reading it.
 */
class ArticleFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val newsFeedInteractor: NewsFeedInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * A bundle without news_item_id gives 0, which is then requested like any other id.
     */
    private val articleId = bundle.getInt("news_item_id")

    val article = MutableStateFlow<UiState<ArticleResponse?>>(UiState.NONE)

    /**
     * Each side effect wraps IDLE, so only its effect value carries meaning: collecting, or
     * collected with the outcome.
     */
    val sideEffects = MutableLiveData<UiState<Nothing>>()

    init {
        // Loading starts in init, so the flow leaves NONE as soon as the view model exists.
        load()
    }

    private fun load() {
        viewModelScope.launch {
            article.setLoadingState()
            // The result decides whether the flow ends up holding the article or the throwable.
            when (val result = withContext(ioDispatcher) { newsFeedInteractor.loadArticle(articleId) }) {
                is Result.Success -> article.setSuccessState(result.value)
                is Result.Failure -> article.setFailureState(result.throwable)
            }
        }
    }

    /** Collects the bonuses for reading once; the article is loaded again to show them collected. */
    fun collectBonuses() {
        // Set before the request so the screen can show progress at once. Assigning value directly
        // requires the main thread.
        sideEffects.value = UiState.SideEffectState(UiState.IDLE, ArticleUiState.BonusesCollecting)
        viewModelScope.launch {
            val result = withContext(ioDispatcher) { newsFeedInteractor.collectBonusesPerArticleView(articleId) }
            // The success flag and the failure's throwable travel together; on success the
            // throwable is null.
            sideEffects.value = UiState.SideEffectState(
                UiState.IDLE, ArticleUiState.BonusesCollected(result is Result.Success, (result as? Result.Failure)?.throwable)
            )
            // The reload puts the flow back into loading before the refreshed article arrives.
            if (result is Result.Success) load()
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ArticleFragmentVM>
}
