package ua.com.wl.dlp.core.network

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import ua.com.wl.dlp.data.store.AuthDataStore

/**
 * Sends the stored access token as `Authorization: Bearer <token>` with every call, except the
 * calls that carry the header `Unauthorized: permit` (sign-in, registration, public lists): those
 * go without a token, and that marker header is taken off before the call is sent. Without a
 * stored token a call goes without `Authorization`.
 */
@Singleton
class AuthorizationInterceptor @Inject constructor(
    private val authDataStore: AuthDataStore,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val permit = request.header(HEADER_UNAUTHORIZED)

        if (permit != null) {
            builder.removeHeader(HEADER_UNAUTHORIZED)
        }
        if (permit != PERMIT && request.header(HEADER_AUTHORIZATION) == null) {
            authDataStore.authToken?.takeIf { it.isNotBlank() }?.let { token ->
                builder.header(HEADER_AUTHORIZATION, "$TOKEN_TYPE $token")
            }
        }
        return chain.proceed(builder.build())
    }

    companion object {
        const val HEADER_UNAUTHORIZED = "Unauthorized"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val PERMIT = "permit"
        const val TOKEN_TYPE = "Bearer"
    }
}
