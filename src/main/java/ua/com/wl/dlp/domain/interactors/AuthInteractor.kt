package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * Also an EventsConsumer of AuthEvents. Every call returns Any?, so the result type is not fixed
 * by this contract and callers must check it.
 */
interface AuthInteractor : EventsConsumer<AuthEvents> {

    suspend fun requestPhoneCode(phone: String): Any?
    suspend fun signIn(request: SignInRequest, phone: String): Any?
    suspend fun signUp(request: SignUpRequest, phone: String): Any?
    suspend fun authenticate(request: AuthRequest): Any?
    suspend fun restoreSession(): Any?
    suspend fun refreshToken(): Any?
    suspend fun checkCardsStatus(request: CardsStatusRequest): Any?
    suspend fun signOut(): Any?
    suspend fun checkCode(request: CodeRequest): Any?
    suspend fun setAutoLogin(enabled: Boolean): Any?

}
