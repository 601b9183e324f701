/*
 * Declares the Retrofit suspend endpoints for business info, profile read and update, QR code,
 * lead referral, ranks, closed groups, the referral list and a recap. Response shapes differ: most
 * wrap their payload in DataResponse, while getRanks returns a PagedResponse and getClosedGroups a
 * CollectionResponse directly, so callers unwrap each one differently. Only getBusinessInfo
 * carries the Unauthorized: permit header.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.data.api.responses.CollectionResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.consumer.groups.ClosedGroupResponse
import ua.com.wl.dlp.data.api.responses.consumer.info.BusinessInfoResponse
import ua.com.wl.dlp.data.api.responses.consumer.profile.ProfileResponse
import ua.com.wl.dlp.data.api.responses.consumer.profile.QrCodeResponse
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.data.api.responses.consumer.referral.InviteResponse
import ua.com.wl.dlp.data.api.responses.recap.RecapResponse

interface ConsumerApiV2 {

    @GET("/api/mobile/v2/business/info/")
    @Headers("Unauthorized: permit")
    suspend fun getBusinessInfo(): Response<DataResponse<BusinessInfoResponse>>

    /**
     * Shares its path with updateProfile: GET reads the profile, while the PATCH sends a
     * ProfileRequest and also gets a ProfileResponse back.
     */
    @GET("/api/mobile/v2/consumer/profile/")
    suspend fun getProfile(): Response<DataResponse<ProfileResponse>>

    @GET("/api/mobile/v2/consumer/qr-code/")
    suspend fun getQrCode(): Response<DataResponse<QrCodeResponse>>

    @POST("/api/mobile/v2/consumer/refer-lead/")
    suspend fun referLead(@Body request: InviteRequest): Response<DataResponse<InviteResponse>>

    @PATCH("/api/mobile/v2/consumer/profile/")
    suspend fun updateProfile(
        @Body request: ProfileRequest
    ): Response<DataResponse<ProfileResponse>>

    /**
     * The language string is non-null, so it is always sent as a query parameter.
     */
    @GET("/api/mobile/v2/rank/")
    suspend fun getRanks(
        @Query("language") language: String
    ): Response<PagedResponse<RankResponse>>

    @GET("/api/mobile/v2/consumer/group/")
    suspend fun getClosedGroups(): Response<CollectionResponse<ClosedGroupResponse>>

    /**
     * Retrofit drops a null page or page_size from the query, so no paging parameter is sent in
     * that case.
     */
    @GET("/api/mobile/v2/consumer/referral/")
    suspend fun getReferrals(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<ConsumerReferralsResponse>>>

    @GET("/api/mobile/v2/temporary/consumer/recap/2024/")
    suspend fun getRecap(): Response<DataResponse<RecapResponse>>
}
