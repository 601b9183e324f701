/*
 * Maps a server error code to a localized title, using a generic API error title for null or
 * unrecognised codes.
 */
package ua.com.wl.dlp.domain.exceptions.api

import android.content.Context

import ua.com.wl.delikat.R

/**
 * Several codes share one resource: both password and credential codes give the registration
 * error, and the two identification codes and the two SMS codes each give one text.
 */
fun getApiExceptionTitle(context: Context, errorCode: String?): String {
	// A null code skips the lookup through the elvis fallback and gets the same API_ERROR title as
	// an unknown code.
	return errorCode?.let {
		when (it) {
			"WRONG_PASSWORD" -> context.getString(R.string.REGISTRATION_REQUEST_ERROR)
			"MOBILE_PHONE_REGISTERED" -> context.getString(R.string.MOBILE_PHONE_REGISTERED)
			"IDENTIFICATION_SERVICE_UNAVAILABLE" -> context.getString(R.string.SMS_DELIVERY_FAILURE_ERROR)
			"IDENTIFICATION_DELIVERY_FAILURE" -> context.getString(R.string.SMS_DELIVERY_FAILURE_ERROR)
			"SMS_SERVICE_UNAVAILABLE" -> context.getString(R.string.SMS_DELIVERY_FAILURE)
			"SMS_DELIVERY_FAILURE" -> context.getString(R.string.SMS_DELIVERY_FAILURE)
			"CONSUMER_INVALID_CREDENTIAL" -> context.getString(R.string.REGISTRATION_REQUEST_ERROR)
			"MOBILE_PHONE_INVALID" -> context.getString(R.string.MOBILE_PHONE_INVALID)
			"CODE_RETRIEVE_LIMIT_EXCEEDED" -> context.getString(R.string.CODE_RETRIEVE_LIMIT_EXCEEDED_TITLE)
			"NOT_ALLOWED_COUNTRY" -> context.getString(R.string.COUNTRY_OF_IP_NOT_ALLOWED_TITLE)
			"IP_HAS_BLOCKED" -> context.getString(R.string.IP_HAS_BLOCKED)
			else -> context.getString(R.string.API_ERROR)
		}
	} ?: context.getString(R.string.API_ERROR)
}
