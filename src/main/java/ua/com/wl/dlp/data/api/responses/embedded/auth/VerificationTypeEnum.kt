/*
 * Gson maps the SMS and CALL_LAST_NUMBER strings to these constants; value repeats each
 * annotation's text.
 */
package ua.com.wl.dlp.data.api.responses.embedded.auth

import com.google.gson.annotations.SerializedName

enum class VerificationTypeEnum(val value: String) {
    @SerializedName("SMS")
    SMS(value = "SMS"),
    @SerializedName("CALL_LAST_NUMBER")
    CALL_LAST_NUMBER(value = "CALL_LAST_NUMBER"),
}
