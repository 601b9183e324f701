package ua.com.wl.dlp.domain.interactors.impl

/**
 * A null body maps to false; the offer is marked as no longer a favourite only when the server
 * reports success.
 */
internal suspend fun OffersInteractorImpl.requestRemoveOfferFromFavourite(offerId: Int) =
    callApi(
        { offersApiV1.removeOfferFromFavourite(offerId) },
        null
    )
        .map { it?.isSuccess ?: false }
        .onSuccessSuspend { isSuccess ->
            if (isSuccess) offersAssistant.changeOfferFavouriteStatus(offerId, false)
        }
