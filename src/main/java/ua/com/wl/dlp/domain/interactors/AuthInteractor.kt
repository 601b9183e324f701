package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.data.api.responses.auth.AuthResponse
import ua.com.wl.dlp.data.api.responses.auth.CardsStatusResponse
import ua.com.wl.dlp.data.api.responses.auth.IdentificationWayResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * Also an EventsConsumer of AuthEvents. Every call returns a [Result]: a failed call carries an
 * ApiException whose message is the server's error code (e.g. "WRONG_PASSWORD").
 */
interface AuthInteractor : EventsConsumer<AuthEvents> {

    /**
     * Whether the phone is registered, and how its code will come.
     */
    suspend fun authenticate(request: AuthRequest): Result<AuthResponse?>

    /**
     * Sends a sign-in code (SMS or call) to the phone.
     */
    suspend fun checkCode(request: CodeRequest): Result<AuthResponse?>

    suspend fun signIn(request: SignInRequest, phone: String): Result<AuthData>

    suspend fun signUp(request: SignUpRequest, phone: String): Result<AuthData>

    suspend fun checkCardsStatus(request: CardsStatusRequest): Result<CardsStatusResponse?>

    /**
     * Checks the stored token with the server; a valid session gives its (renewed) tokens.
     */
    suspend fun restoreSession(): Result<AuthData>

    suspend fun refreshToken(): Result<AuthData>

    /**
     * Ends the session on the server, then clears the local data; [autoLogin] is remembered for
     * the next start.
     */
    suspend fun signOut(autoLogin: Boolean): Result<Unit>

    /**
     * Remembers whether the next start signs in by itself; nothing else changes.
     */
    suspend fun setAutoLogin(autoLogin: Boolean)

    /**
     * Sends the code that confirms deleting the profile.
     */
    suspend fun requestDeleteProfileCode(): Result<IdentificationWayResponse?>

    suspend fun deleteProfile(code: String): Result<Unit>
}
