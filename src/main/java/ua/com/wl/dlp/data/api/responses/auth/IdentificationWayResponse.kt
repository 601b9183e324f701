package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum

/**
 * How a code reaches the consumer (SMS or a call whose last digits are the code) and how many
 * digits it has.
 */
data class IdentificationWayResponse(
    @SerializedName("type")
    val type: VerificationTypeEnum,

    @SerializedName("digit_number")
    val digitNumber: Int,
)
