package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import ua.com.wl.dlp.data.api.requests.consumer.feedback.FeedbackRequest
import ua.com.wl.dlp.data.api.responses.BaseResponse

/**
 * The consumer calls that only the first API version has. Profile, business info and QR code are
 * in ConsumerApiV2.
 */
interface ConsumerApiV1 {

    @POST("/api/mobile/v1/consumer/feedback/")
    suspend fun leaveFeedback(@Body request: FeedbackRequest): Response<BaseResponse>
}
