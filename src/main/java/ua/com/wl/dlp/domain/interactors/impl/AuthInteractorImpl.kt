/*
 * Wraps the authentication endpoints of authApi in callApi and turns each response into a Result.
 * Results carry either the raw payload or an AuthData token pair. Successful sign-in, sign-up,
 * refresh and restore calls write both tokens into authDataStore. Later refreshToken and
 * restoreSession calls read those stored tokens, so one of the sign calls must have succeeded
 * first. Sign-out and profile deletion share clearSession, which wipes the database, the auth
 * store and the paging keys before announcing LoggedOut.
 */
package ua.com.wl.dlp.domain.interactors.impl

import javax.inject.Inject
import javax.inject.Singleton
import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.DeleteProfileRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.data.api.requests.auth.TokenRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.auth.AuthResponse
import ua.com.wl.dlp.data.api.responses.auth.CardsStatusResponse
import ua.com.wl.dlp.data.api.responses.auth.IdentificationWayResponse
import ua.com.wl.dlp.data.api.responses.auth.SignResponse
import ua.com.wl.dlp.data.api.responses.auth.TokenResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.dlp.domain.interactors.AuthData
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.BufferedBroadcastPublisher
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher

/**
 * Events go through a BufferedBroadcastPublisher created for each instance, and on to the events
 * center. This class publishes only LoggedIn and LoggedOut.
 */
@Singleton
class AuthInteractorImpl @Inject constructor(
    mapper: ErrorsMapper,
    center: EventsCenter,
    internal val authApi: AuthApiV2,
    private val database: UployalDatabase,
    private val authDataStore: AuthDataStore,
    private val businessDataStore: BusinessDataStore,
    private val pagingKeysDataStore: PagingKeysDataStore,
) : UseCase(mapper), AuthInteractor, EventsPublisher<AuthEvents> by BufferedBroadcastPublisher() {

    /**
     * Registration runs during construction, so the center already holds this publisher before any
     * method can publish through it.
     */
    init {
        center.register(this)
    }

    /**
     * A null response becomes a successful Result holding null, not a failure.
     */
    override suspend fun checkCode(request: CodeRequest): Result<AuthResponse?> =
        callApi({ authApi.sendAuthCode(request) })
            .map { it?.payload }

    override suspend fun checkCardsStatus(request: CardsStatusRequest): Result<CardsStatusResponse?> =
        callApi({ authApi.checkCardsStatus(request) })
            .map { it?.payload }

    /**
     * The empty map drops the response body, so callers only learn success or failure.
     */
    override suspend fun signOut(autoLogin: Boolean): Result<Unit> =
        callApi({ authApi.logOut() })
            .map {}
            .onSuccessSuspend {
                // Local state is cleared only after the server accepts the logout. On failure,
                // tokens, tables and paging keys stay as they were.
                // The auto-login flag lives in the business store, which is not cleared here,
                // so it survives the sign-out.
                businessDataStore.setAutoLogin(autoLogin)
                clearSession()
            }

    /**
     * Writes the flag straight to the business store with no API call and no Result wrapping.
     */
    override suspend fun setAutoLogin(autoLogin: Boolean) = businessDataStore.setAutoLogin(autoLogin)

    /**
     * Replaces both stored tokens on success but publishes no event, unlike signIn and signUp.
     */
    override suspend fun refreshToken(): Result<AuthData> {
        // The request is built before the call so the token is read once
        val request = TokenRequest(authDataStore.refreshToken)

        return callApi({ authApi.refreshToken(request) })
            .map(::toAuthData)
            .onSuccess { authData -> updateAuthData(authData) }
    }

    /**
     * The tokens and the phone are stored before LoggedIn is published, so they are already saved
     * when the event goes out.
     */
    override suspend fun signIn(request: SignInRequest, phone: String): Result<AuthData> =
        callApi({ authApi.signIn(request) })
            .map(::signToAuthData)
            .onSuccessSuspend { authData ->
                updateAuthData(authData)
                authDataStore.phone = phone
                publishEvent(AuthEvents.LoggedIn(authData))
            }

    /**
     * Follows the same steps as signIn and differs only in the endpoint it calls.
     */
    override suspend fun signUp(request: SignUpRequest, phone: String): Result<AuthData> =
        callApi({ authApi.signUp(request) })
            .map(::signToAuthData)
            .onSuccessSuspend { authData ->
                updateAuthData(authData)
                authDataStore.phone = phone
                publishEvent(AuthEvents.LoggedIn(authData))
            }

    override suspend fun restoreSession(): Result<AuthData> {
        // Uses the stored auth token, whereas refreshToken sends the refresh token.
        val request = TokenRequest(authDataStore.authToken)

        // The lambda defers invoking the VerificationCall until callApi runs it, just as the
        // direct authApi calls above are passed in.
        return VerificationCall(this, request).let { verify -> callApi({ verify() }) }
            .map(::toAuthData)
            .onSuccess { authData -> updateAuthData(authData) }
    }

    override suspend fun requestDeleteProfileCode(): Result<IdentificationWayResponse?> =
        callApi({ authApi.requestDeleteProfileCode() })
            .map { it?.payload }

    /**
     * Clears the session only after the server accepts the code, and unlike signOut it leaves the
     * auto-login flag untouched.
     */
    override suspend fun deleteProfile(code: String): Result<Unit> =
        callApi({ authApi.deleteProfile(DeleteProfileRequest(code)) })
            .map {}
            .onSuccessSuspend { clearSession() }

    override suspend fun authenticate(request: AuthRequest): Result<AuthResponse?> =
        callApi({ authApi.checkRegistration(request) })
            .map { it?.payload }

    /**
     * LoggedOut is published last, after the tables, the auth store and the paging keys have all
     * been cleared.
     */
    private suspend fun clearSession() {
        database.clearAllTables()
        authDataStore.clearDataStore()
        pagingKeysDataStore.resetPagingKeys()
        publishEvent(AuthEvents.LoggedOut)
    }

    /**
     * Overwrites both tokens together, so the stored pair always comes from a single response.
     */
    private fun updateAuthData(authData: AuthData) {
        authDataStore.authToken = authData.token
        authDataStore.refreshToken = authData.refreshToken
    }

    /**
     * A null response or a null payload throws ApiException with EMPTY_RESPONSE instead of
     * producing AuthData with missing tokens.
     */
    private fun signToAuthData(response: DataResponse<SignResponse>?): AuthData {
        val payload = response?.payload ?: throw ApiException("EMPTY_RESPONSE")
        return AuthData(payload.authToken, payload.refreshToken)
    }

    /**
     * Has the same body as signToAuthData but takes TokenResponse, which the refresh and restore
     * calls return.
     */
    private fun toAuthData(response: DataResponse<TokenResponse>?): AuthData {
        val payload = response?.payload ?: throw ApiException("EMPTY_RESPONSE")
        return AuthData(payload.authToken, payload.refreshToken)
    }
}
