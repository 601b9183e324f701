/*
 * Builds a generic runtime error text and appends a message derived from the cause, if there is
 * one.
 */
package ua.com.wl.dlp.domain.exceptions

import android.content.Context

import ua.com.wl.dlp.utils.crashlyticsLog

import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.getCrashlyticsMessage

open class CoreRuntimeException(message: String? = null, cause: Throwable? = null) : CoreException(message, cause) {

	override fun getLocalizedMessage(context: Context): String {
		// Without a cause the derived message is null, so an empty string is logged and follows
		// the newline.
		val crashlyticsMessage = cause?.let { getCrashlyticsMessage(context, it) }
		crashlyticsLog(context, crashlyticsMessage ?: "")
		return "${context.getString(R.string.dlp_error_runtime)}\n${crashlyticsMessage ?: ""}"
	}
}
