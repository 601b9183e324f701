package ua.com.wl.dlp.domain.interactors.impl

/**
 * A null body maps to false, but local removal still runs after any successful call.
 */
internal suspend fun OffersInteractorImpl.requestRemoveOfferFromFavourite(offerId: Int) =
    callApi(
        { offersApiV1.removeOfferFromFavourite(offerId) },
        null
    )
        .map { it?.isSuccess ?: false }
        .onSuccessSuspend { offersAssistant.changeOfferFavouriteStatus(offerId, false) }
