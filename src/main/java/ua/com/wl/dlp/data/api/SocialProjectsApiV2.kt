/*
 * Declares Retrofit suspend endpoints to list charity projects with status, city and paging
 * filters, to fetch one project, and to donate to one, each wrapped in DataResponse.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.data.api.responses.social_project.DonateResponse
import ua.com.wl.dlp.data.api.responses.social_project.SocialProjectResponse

interface SocialProjectsApiV2 {

    /**
     * status__in takes a single String as given, and Retrofit drops it, like the other filters
     * here, when it is null.
     */
    @GET("/api/mobile/v2/charity/")
    suspend fun getSocialProjects(
        @Query("status__in") statusIn: String?,
        @Query("city") city: Int?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseSocialProjectResponse>>>

    @GET("/api/mobile/v2/charity/{charity_id}/")
    suspend fun getSocialProject(
        @Path("charity_id") socialProjectId: Int
    ): Response<DataResponse<SocialProjectResponse>>

    /**
     * Posts a DonateRequest to the project's donate path, with the project id in the path, and
     * gets a DonateResponse back.
     */
    @POST("/api/mobile/v2/charity/{charity_id}/donate/")
    suspend fun donate(
        @Path("charity_id") charityId: Int,
        @Body request: DonateRequest
    ): Response<DataResponse<DonateResponse>>
}
