/*
 * Passes a paged promo response to the offers assistant under the PROMOS destination with no
 * rubric. When the response is null, nothing is processed.
 */
package ua.com.wl.dlp.domain.interactors.impl

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.domain.interactors.impl.assistants.OffersDestination

internal suspend fun OffersInteractorImpl.processPromosResponse(
    response: PagedResponse<BaseOfferResponse>?
) {
    response?.let {
        offersAssistant.processOffersResponse(
            rubricId = null,
            destination = OffersDestination.PROMOS,
            response = it
        )
    }
}
