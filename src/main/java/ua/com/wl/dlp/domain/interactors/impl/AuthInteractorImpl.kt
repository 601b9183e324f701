package ua.com.wl.dlp.domain.interactors.impl

import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.data.api.requests.auth.TokenRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.BufferedBroadcastPublisher
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher

/**
 * Events go through a BufferedBroadcastPublisher created for each instance. This class publishes
 * only LoggedIn and LoggedOut.
 */
class AuthInteractorImpl(
    mapper: ErrorsMapper,
    private val authApi: AuthApiV2,
    private val database: UployalDatabase,
    private val authDataStore: AuthDataStore,
    private val businessDataStore: BusinessDataStore,
    private val pagingKeysDataStore: PagingKeysDataStore,
) : UseCase(mapper), AuthInteractor, EventsPublisher<AuthEvents> by BufferedBroadcastPublisher() {

    override suspend fun requestCode(request: CodeRequest): Result<AccountStatus> =
        callApi({ authApi.checkCode(request) }, { it })
            .map { AccountStatus(it.nextScreen) }

    override suspend fun cardsStatus(request: CardsStatusRequest): Result<CardsStatus> =
        callApi({ authApi.checkCardsStatus(request) }, { it })
            .map { it }

    override suspend fun signOut(autoLogin: Boolean): Result<Unit> =
        callApi({ authApi.logout(TokenRequest(authDataStore.getAuthToken())) }, { it })
            .map {}
            .onStatusSuspend {
                // Local state is cleared only after the server accepts the logout. On failure,
                // tokens, tables and paging keys stay as they were.
                onSuccess {
                    // The auto-login flag lives in the business store, which is not cleared here,
                    // so it survives the sign-out.
                    businessDataStore.setAutoLogin(autoLogin)
                    database.clearAllTables()
                    authDataStore.clear()
                    pagingKeysDataStore.resetPagingKeys()
                    // Published last so that listeners see an already emptied database and auth
                    // store.
                    publishEvent(AuthEvents.LoggedOut)
                }
            }

    override suspend fun refreshToken(): Result<AuthData> {
        // The request is built before the call so the token is read once
        val request = TokenRequest(authDataStore.getRefreshToken())

        return callApi({ authApi.refreshToken(request) }, { it })
            .map(::AuthData)
            .onSuccess {
                val authData = this

                authDataStore.updateAuthData(authData)
            }
    }

    override suspend fun signIn(request: SignInRequest, phone: String): Result<AuthData> =
        callApi({ authApi.signIn(request) }, { it })
            .map(::AuthData)
            .onSuccess {
                val authData = this

                authDataStore.updateAuthData(authData)
                // Auth data is stored before LoggedIn is published, so listeners reading the store
                // get the new tokens.
                publishEvent(AuthEvents.LoggedIn(authData))
            }
            .onStatusSuspend {
                onSuccess {
                    // The phone is stored only when sign-in succeeds.
                    authDataStore.setPhone(phone)
                }
            }

    override suspend fun signUp(request: SignUpRequest, phone: String): Result<AuthData> =
        callApi({ authApi.signUp(request) }, { it })
            .map(::AuthData)
            .onSuccess {
                val authData = this

                authDataStore.updateAuthData(authData)
                publishEvent(AuthEvents.LoggedIn(authData))
            }
            .onStatusSuspend {
                onSuccess {
                    // As with sign-in, the phone is kept only on success.
                    authDataStore.setPhone(phone)
                }
            }

    override suspend fun verification(): Result<AuthData> {
        // The current auth token is read once before the call, and a successful response replaces
        // the stored auth data.
        val request = TokenRequest(authDataStore.getAuthToken())

        return callApi({ authApi.verification(request) }, { it })
            .map(::AuthData)
            .onSuccess {
                val authData = this

                authDataStore.updateAuthData(authData)
            }
    }

    override suspend fun sendValidationCode(): Result<Unit> =
        callApi({ authApi.sendValidationCode() }, { it })
            .map {}

    override suspend fun deleteProfile(code: String): Result<Unit> =
        callApi({ authApi.deleteProfile(code) }, { it })
            .map {}
            .onStatusSuspend {
                // Same cleanup as sign-out, except the auto-login flag is left unchanged.
                onSuccess {
                    database.clearAllTables()
                    authDataStore.clear()
                    pagingKeysDataStore.resetPagingKeys()
                    publishEvent(AuthEvents.LoggedOut)
                }
            }

    override suspend fun authentication(request: AuthRequest): Result<AuthInfo> =
        callApi({ authApi.checkRegistration(request) }, { it })
            .map { AuthInfo(it.nextScreen, it.operatorPhone) }
}
