/*
 * Retrofit calls for the place directory: cities, chains, shops, and a shop's rewards and happy
 * hours. AuthorizationInterceptor takes the permit header off any call that carries it and sends
 * that call without a token, so those calls work signed out. The three shop sub-lists at the end
 * lack the header, so they get the stored bearer token. Every answer is a DataResponse. The lists
 * that page take page and page_size, and Retrofit leaves any null query argument out of the URL.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.ShopPermissionsDto
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopDetailResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopHappyHoursResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopShortResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.BaseChainResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.ChainResponse
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse

/**
 * Cities, chains and shops. The lists are open to guests, so they carry the permit header.
 */
interface ShopsApiV2 {

    /**
     * has_chains keeps only cities with shops of some chain; chain keeps the cities of that chain.
     */
    @Headers("Unauthorized: permit")
    @GET("/api/mobile/v2/city/")
    suspend fun getCities(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?,
        @Query("search") search: String? = null,
        @Query("has_chains") hasChains: Boolean? = null,
        @Query("chain") chain: Int? = null
    ): Response<DataResponse<PagedResponse<CityResponse>>>

    /**
     * ordering is a comma list of ChainOrderBy values, "-" meaning descending.
     */
    @Headers("Unauthorized: permit")
    @GET("/api/mobile/v2/chain/")
    suspend fun getChains(
        @Query("city") city: Int?,
        @Query("has_address") hasAddress: Boolean?,
        @Query("search") search: String?,
        @Query("ordering") ordering: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseChainResponse<BaseShopChainResponse>>>>

    /**
     * A guest may open a chain too. The payload is one ChainResponse, while getChains pages
     * BaseChainResponse items whose shops are BaseShopChainResponse.
     */
    @Headers("Unauthorized: permit")
    @GET("/api/mobile/v2/chain/{chain_id}/")
    suspend fun getChain(
        @Path("chain_id") chainId: Int
    ): Response<DataResponse<ChainResponse>>

    /**
     * Pending shops (not yet open to all) come only with is_pending=true. filter narrows the list
     * by a feature: PRE_ORDER, RESERVATION or PROMO.
     */
    @Headers("Unauthorized: permit")
    @GET("/api/mobile/v2/shop/")
    suspend fun getShops(
        @Query("city") city: Int?,
        @Query("chain") chain: Int?,
        @Query("is_pending") isPending: Boolean?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?,
        @Query("ordering") ordering: String?,
        @Query("search") search: String?,
        @Query("filter") filter: String?
    ): Response<DataResponse<PagedResponse<ShopShortResponse<ShopPermissionsDto>>>>

    /**
     * Shops nearest first when a location is given; each then carries its distance in metres.
     */
    @Headers("Unauthorized: permit")
    @GET("/api/mobile/v2/shop/nearby/")
    suspend fun getNearbyShops(
        @Query("city") city: Int?,
        @Query("chain") chain: Int?,
        @Query("is_pending") isPending: Boolean?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?,
        @Query("search") search: String?,
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null
    ): Response<DataResponse<PagedResponse<ShopShortResponse<ShopPermissionsDto>>>>

    /**
     * Only the path id is required. A null search is dropped from the query, and a non-null one is
     * sent beside the id.
     */
    @Headers("Unauthorized: permit")
    @GET("/api/mobile/v2/shop/{shop_id}/")
    suspend fun getShopDetail(
        @Path("shop_id") shopId: Int,
        @Query("search") search: String?
    ): Response<DataResponse<ShopDetailResponse>>

    /**
     * There is no permit header here, so the interceptor adds the stored token; without a stored
     * token the call goes without Authorization. The payload is a plain list, not a page, so there
     * is no page or page_size.
     */
    @GET("/api/mobile/v2/shop/{shop_id}/rewards/receipt/")
    suspend fun getShopRewardReceipt(
        @Path("shop_id") shopId: Int
    ): Response<DataResponse<List<ShopRewardReceiptResponse>>>

    /**
     * This call has the same shape and the same token rule as the receipt rewards, under the
     * regular path.
     */
    @GET("/api/mobile/v2/shop/{shop_id}/rewards/regular/")
    suspend fun getShopRewardRegular(
        @Path("shop_id") shopId: Int
    ): Response<DataResponse<List<ShopRewardRegularResponse>>>

    /**
     * The token rule is the same as for the rewards. The whole list comes in one answer, so there
     * is nothing to page.
     */
    @GET("/api/mobile/v2/shop/{shop_id}/happy-hours/")
    suspend fun getShopHappyHours(
        @Path("shop_id") shopId: Int
    ): Response<DataResponse<List<ShopHappyHoursResponse>>>
}
