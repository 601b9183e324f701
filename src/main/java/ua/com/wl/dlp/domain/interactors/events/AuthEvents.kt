package ua.com.wl.dlp.domain.interactors.events

import ua.com.wl.dlp.domain.interactors.AuthData

sealed class AuthEvents : GeneralEvent {
    /**
     * Tokens were received and stored.
     */
    data class LoggedIn(val authData: AuthData) : AuthEvents()

    /**
     * The session ended: tokens, tables and paging keys are cleared.
     */
    object LoggedOut : AuthEvents()
}
