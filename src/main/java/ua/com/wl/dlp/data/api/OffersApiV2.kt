/*
 * Declares Retrofit suspend endpoints to search and page offers, fetch one offer for a shop, list
 * a shop's rubric offers in a given language, and report an offer view. Filters left null are
 * omitted from the query string by Retrofit, so only the filters a caller sets reach the server.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.api.responses.offer.OfferResponse
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse

interface OffersApiV2 {

    /**
     * promotion, rubric, is_promo, is_novelty, in_favourite and query default to null, so callers
     * may skip them; city, shop, chain, page and page_size have no default and must be passed,
     * though null is allowed.
     */
    @GET("/api/mobile/v2/offer/")
    suspend fun getOffers(
        @Query("city") city: Int?,
        @Query("shop") shop: Int?,
        @Query("promotion") promotion: Int? = null,
        @Query("chain") chain: Int?,
        @Query("rubric") rubric: Int? = null,
        @Query("is_promo") isPromo: Boolean? = null,
        @Query("is_novelty") isNew: Boolean? = null,
        @Query("in_favourite") inFavourite: Boolean? = null,
        @Query("query") query: String? = null,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseOfferResponse>>>

    @GET("/api/mobile/v2/offer/{offer_id}/")
    suspend fun getOffer(
        @Path("offer_id") offerId: Int,
        @Query("shop") shop: Int?
    ): Response<DataResponse<OfferResponse>>

    @GET("/api/mobile/v2/rubric/consumer/shops/{shop_id}/")
    suspend fun getShopRubricOffers(
        @Path("shop_id") shopId: Int,
        @Query("language") language: String,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<OffersRubricResponse>>>

    @POST("/api/mobile/v2/offer/{offer_id}/view/")
    suspend fun markOfferViewed(
        @Path("offer_id") offerId: Int
    ): Response<DataResponse<BalanceChangeResponse>>
}
