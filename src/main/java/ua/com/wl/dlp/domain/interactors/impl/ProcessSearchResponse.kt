/*
 * Passes a paged search response to the offers assistant under the SEARCH destination with no
 * rubric. When the response is null, the call does nothing.
 */
package ua.com.wl.dlp.domain.interactors.impl

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.domain.interactors.impl.assistants.OffersDestination

internal suspend fun OffersInteractorImpl.processSearchResponse(
    response: PagedResponse<BaseOfferResponse>?
) {
    response?.let {
        offersAssistant.processOffersResponse(
            rubricId = null,
            destination = OffersDestination.SEARCH,
            response = it
        )
    }
}
