/*
 * Fetches one page of a shop's offer rubrics from offersApiV2 in the given language. The raw
 * Retrofit response goes back to the caller, which must check and unwrap it.
 */
package ua.com.wl.dlp.domain.interactors.impl

import retrofit2.Response
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse

internal suspend fun OffersInteractorImpl.requestRubrics(
    shopId: Int,
    locale: String,
    pageNumber: Int,
    countPerPage: Int
): Response<DataResponse<PagedResponse<OffersRubricResponse>>> =
    offersApiV2.getShopRubricOffers(
        shopId = shopId,
        language = locale,
        page = pageNumber,
        pageSize = countPerPage
    )
