/*
 * Requests one page of offers from offersApiV2, filtered by the city id from getCityId(), search
 * text, rubric and promotion. The chain and shop filters come from source and sourceId through
 * chainId and shopId. Null filters pass through as given, and the raw Retrofit response is
 * returned unchecked.
 */
package ua.com.wl.dlp.domain.interactors.impl

import retrofit2.Response
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.domain.interactors.OffersSource

internal suspend fun OffersInteractorImpl.requestSearchOffers(
    source: OffersSource,
    sourceId: Int?,
    promotionId: Int?,
    rubricId: Int?,
    searchQuery: String?,
    pageNumber: Int,
    countPerPage: Int,
): Response<DataResponse<PagedResponse<BaseOfferResponse>>> =
    offersApiV2.getOffers(
        getCityId(),
        query = searchQuery,
        page = pageNumber,
        pageSize = countPerPage,
        rubric = rubricId,
        chain = source.chainId(sourceId),
        shop = source.shopId(sourceId),
        promotion = promotionId
    )
