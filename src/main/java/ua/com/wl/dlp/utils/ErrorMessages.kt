package ua.com.wl.dlp.utils

import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.CoreException
import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.domain.exceptions.db.SqLiteQueryException

/**
 * The kind of failure behind an API call, read from the exception that the call raised (the
 * cause of an ApiException).
 */
fun getApiErrorType(cause: Throwable?): ApiErrorType = when (cause) {
    null -> ApiErrorType.UNKNOWN
    is SSLException -> ApiErrorType.SSL_CERTIFICATE
    is JsonParseException, is MalformedJsonException, is IllegalStateException -> ApiErrorType.RESPONSE_PARSING
    is ConnectException -> ApiErrorType.SERVER_UNREACHABLE
    is UnknownHostException, is SocketTimeoutException, is IOException -> ApiErrorType.NETWORK_CONNECTION
    is HttpException -> if (cause.code() >= 500) ApiErrorType.INTERNAL_SERVER_ERROR else ApiErrorType.HTTP
    else -> ApiErrorType.UNKNOWN
}

/**
 * One line telling what was thrown, for crash logs and the detail part of error texts.
 */
fun getCrashlyticsMessage(context: Context, throwable: Throwable): String {
    val name = throwable.javaClass.simpleName
    return throwable.message?.let { "$name: $it" } ?: name
}

/**
 * The text to show a person for any failure of a data call: the project's own exceptions give
 * their localized text, anything else the generic runtime error.
 */
@JvmName("contextErrorMessage")
fun Context.errorMessage(throwable: Throwable?): String = errorMessage(this, throwable)

fun errorMessage(context: Context, throwable: Throwable?): String = when (throwable) {
    is CoreException -> throwable.getLocalizedMessage(context)
    is SqLiteQueryException -> throwable.getLocalizedMessage(context)
    null -> context.getString(R.string.dlp_error_runtime)
    else -> "${context.getString(R.string.dlp_error_runtime)}\n${getCrashlyticsMessage(context, throwable)}"
}
