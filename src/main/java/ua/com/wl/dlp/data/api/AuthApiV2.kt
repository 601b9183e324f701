/*
 * Declares the Retrofit suspend endpoints for consumer registration, sign-in, one-time codes,
 * token verify, refresh and migrate, logout, barcode card checks, profile deletion and device
 * info. Every method returns a Retrofit Response wrapping a server envelope, either DataResponse
 * with a payload or a bare BaseResponse, so an HTTP error status arrives as a non-successful
 * Response rather than an exception and callers must check it. The static header Unauthorized:
 * permit is sent by the registration, sign-in, code, verify, refresh and card-status calls; the
 * remaining calls send no such header.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.DeleteProfileRequest
import ua.com.wl.dlp.data.api.requests.auth.DeviceInfoRequest
import ua.com.wl.dlp.data.api.requests.auth.MigrateTokenRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.data.api.requests.auth.TokenRequest
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.auth.AuthResponse
import ua.com.wl.dlp.data.api.responses.auth.CardsStatusResponse
import ua.com.wl.dlp.data.api.responses.auth.IdentificationWayResponse
import ua.com.wl.dlp.data.api.responses.auth.SignResponse
import ua.com.wl.dlp.data.api.responses.auth.TokenResponse

interface AuthApiV2 {

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/registration/")
    suspend fun signUp(
        @Body request: SignUpRequest
    ): Response<DataResponse<SignResponse>>

    /**
     * Uses the v2.1 path and returns an AuthResponse, unlike signUp, which uses v2 and returns a
     * SignResponse.
     */
    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2.1/consumer/registration/check/")
    suspend fun checkRegistration(
        @Body request: AuthRequest
    ): Response<DataResponse<AuthResponse>>

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/auth/token/")
    suspend fun signIn(@Body request: SignInRequest): Response<DataResponse<SignResponse>>

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2.1/consumer/auth/code/")
    suspend fun sendAuthCode(@Body request: CodeRequest): Response<DataResponse<AuthResponse>>

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/auth/token/verify/")
    suspend fun verifyToken(@Body request: TokenRequest): Response<DataResponse<TokenResponse>>

    /**
     * Takes the same TokenRequest body as verifyToken but posts to the refresh path; both return a
     * TokenResponse.
     */
    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/auth/token/refresh/")
    suspend fun refreshToken(@Body request: TokenRequest): Response<DataResponse<TokenResponse>>

    /**
     * Sends no body, and the outcome is only the BaseResponse envelope.
     */
    @POST("/api/mobile/v2/consumer/auth/log-out/")
    suspend fun logOut(): Response<BaseResponse>

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/registration/barcode/check/")
    suspend fun checkCardsStatus(
        @Body request: CardsStatusRequest
    ): Response<DataResponse<CardsStatusResponse>>

    @POST("/api/mobile/v2/consumer/auth/token/migrate/")
    suspend fun migrateToken(
        @Body request: MigrateTokenRequest
    ): Response<DataResponse<TokenResponse>>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's own path rather
     * than the host root; the same holds for deleteProfile below.
     */
    @POST("api/mobile/v2.1/consumer/profile/delete/code/")
    suspend fun requestDeleteProfileCode(): Response<DataResponse<IdentificationWayResponse>>

    @POST("api/mobile/v2/consumer/profile/delete/")
    suspend fun deleteProfile(@Body request: DeleteProfileRequest): Response<BaseResponse>

    @PATCH("/api/mobile/v2/consumer/device/")
    suspend fun updateDeviceInfo(
        @Body request: DeviceInfoRequest
    ): Response<BaseResponse>
}
