/*
 * Turns an API failure into a localized message by sorting its cause with getApiErrorType. Most
 * types map to a fixed string resource. HTTP errors prefer the server's own text, and anything
 * else falls back to the parent's generic runtime message.
 */
package ua.com.wl.dlp.domain.exceptions.api

import android.content.Context

import ua.com.wl.dlp.utils.crashlyticsLog

import java.net.UnknownHostException

import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.CoreRuntimeException
import ua.com.wl.dlp.utils.getApiErrorType
import ua.com.wl.dlp.utils.getCrashlyticsMessage

open class ApiException(message: String? = null, cause: Throwable? = null, private val serverMessage: String? = null) : CoreRuntimeException(message, cause) {

	override fun getLocalizedMessage(context: Context): String {
		// Of the branches here, only NETWORK_CONNECTION logs directly; HTTP without a server
		// message and unmatched types call the parent, which also logs.
		return when (getApiErrorType(cause)) {
			ApiErrorType.SSL_CERTIFICATE -> context.getString(R.string.dlp_error_network_ssl)
			ApiErrorType.RESPONSE_PARSING -> context.getString(R.string.JSON_COUND_NOT_BE_PARCED)
			ApiErrorType.NETWORK_CONNECTION -> {
				val crashlyticsMessage = cause?.let { getCrashlyticsMessage(context, it) }
				crashlyticsLog(context, crashlyticsMessage ?: "")
				// An unknown host gets the plain no-connection text without the derived detail;
				// other connection causes add that detail after a newline.
				if (cause is UnknownHostException) {
					context.getString(R.string.NO_CONNECTION_DESCRIPTION)
				} else {
					"${context.getString(R.string.NETWORK_ERROR)}\n${crashlyticsMessage}"
				}
			}
			ApiErrorType.SERVER_UNREACHABLE -> context.getString(R.string.REMOTE_SERVER_UNREACHABLE)
			ApiErrorType.INTERNAL_SERVER_ERROR -> context.getString(R.string.SERVER_ERROR)
			ApiErrorType.HTTP -> serverMessage ?: super.getLocalizedMessage(context)
			else -> super.getLocalizedMessage(context)
		}
	}
}
