package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to send a sign-in code to the phone, sent as mobile_phone.
 */
data class CodeRequest(
    @SerializedName("mobile_phone") private val phone: String,
) {
    class Builder {
        @JvmField var phoneNumber: String = ""

        // Takes the phone from the given provider, once, at this call.
        fun phone(value: () -> String) {
            phoneNumber = value()
        }

        fun build() = CodeRequest(phoneNumber)
    }
}
