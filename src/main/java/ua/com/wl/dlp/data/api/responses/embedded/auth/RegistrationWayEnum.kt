package ua.com.wl.dlp.data.api.responses.embedded.auth

import com.google.gson.annotations.SerializedName

/**
 * SIMPLE signs up with phone and code; LOYALTY_CARD also asks for the barcode of a loyalty card.
 */
enum class RegistrationWayEnum(val value: String) {
    @SerializedName("SIMPLE")
    SIMPLE(value = "SIMPLE"),
    @SerializedName("LOYALTY_CARD")
    LOYALTY_CARD(value = "LOYALTY_CARD"),
}
