package ua.com.wl.dlp.domain.interactors

/**
 * The tokens of a session: [token] goes with every authorized call, [refreshToken] renews it.
 */
data class AuthData(val token: String, val refreshToken: String?)
