package ua.com.wl.presentation.screens.article

/**
 * Side effects of collecting the bonuses for reading an article; [errorCode] is the failure.
 */
sealed class ArticleUiState {

    object BonusesCollecting : ArticleUiState()

    data class BonusesCollected(val isSuccess: Boolean, val errorCode: Throwable? = null) : ArticleUiState()
}
