package ua.com.wl.dlp.domain.interactors.impl

/**
 * A null body maps to false, but local removal still runs after any successful call.
 */
suspend fun OffersInteractorImpl.removeOfferFromFavourite(offerId: Int) =
    callApi(
        { removeOfferFromFavouriteRequest(offerId) },
        null
    )
        .map { it?.isSuccess() ?: false }
        .onSuccessSuspend { removeOfferFromFavouriteStorage(offerId) }
