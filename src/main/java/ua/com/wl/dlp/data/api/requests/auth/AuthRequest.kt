package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Registration check of a phone number, sent as mobile_phone.
 */
data class AuthRequest(
    @SerializedName("mobile_phone") private val phone: String,
) {
    class Builder {
        @JvmField var phone: String = ""

        // Takes the phone from the given provider, once, at this call.
        fun phone(value: () -> String) {
            phone = value()
        }

        fun build() = AuthRequest(phone)
    }
}
