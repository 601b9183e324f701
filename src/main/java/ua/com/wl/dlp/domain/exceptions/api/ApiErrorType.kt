package ua.com.wl.dlp.domain.exceptions.api

/**
 * What kind of failure lies under an [ApiException]: read from its cause by
 * ua.com.wl.dlp.utils.getApiErrorType.
 */
enum class ApiErrorType {
    SSL_CERTIFICATE,
    RESPONSE_PARSING,
    NETWORK_CONNECTION,
    SERVER_UNREACHABLE,
    INTERNAL_SERVER_ERROR,
    HTTP,
    UNKNOWN
}
