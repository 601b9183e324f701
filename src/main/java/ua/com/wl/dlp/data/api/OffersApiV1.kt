package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import ua.com.wl.dlp.data.api.responses.BaseResponse

/**
 * Favourite offers, which only the first API version has. Adding and removing share one URL and
 * differ in HTTP method.
 */
interface OffersApiV1 {

    @POST("/api/mobile/v1/offer/{offer_id}/favourite/")
    suspend fun addOfferToFavourite(
        @Path("offer_id") offerId: Int
    ): Response<BaseResponse>

    @DELETE("/api/mobile/v1/offer/{offer_id}/favourite/")
    suspend fun removeOfferFromFavourite(
        @Path("offer_id") offerId: Int
    ): Response<BaseResponse>
}
