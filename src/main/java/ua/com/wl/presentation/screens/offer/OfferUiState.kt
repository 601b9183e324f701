package ua.com.wl.presentation.screens.offer

/**
 * The side effects of the offer screen: collecting the bonuses for viewing the offer, and its end.
 */
sealed class OfferUiState {

    object BonusesCollecting : OfferUiState()

    data class BonusesCollected(val isSuccess: Boolean, val apiError: Throwable?) : OfferUiState()
}
