/*
 * Binds one token request to an interactor so that calling the object runs that interactor's
 * authApi.verifyToken on the stored request.
 */
package ua.com.wl.dlp.domain.interactors.impl

import retrofit2.Response
import ua.com.wl.dlp.data.api.requests.auth.TokenRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.auth.TokenResponse

// Sends the token request to the auth API for verification.
internal class VerificationCall(
    private val interactor: AuthInteractorImpl,
    private val request: TokenRequest
) {
    /**
     * Hands back the raw Retrofit Response, so callers check the status and body themselves. Being
     * suspend, it can only run inside a coroutine.
     */
    suspend operator fun invoke(): Response<DataResponse<TokenResponse>> =
        with(interactor) { authApi.verifyToken(request) }
}
