package ua.com.wl.dlp.data.api.responses.consumer.profile

import com.google.gson.annotations.SerializedName

/**
 * The text the consumer's QR card encodes; it changes on every request.
 */
data class QrCodeResponse(
    @SerializedName("qr_code")
    val qrCode: String,
)
