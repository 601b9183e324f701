package ua.com.wl.dlp.data.api.responses.coupon

import com.google.gson.annotations.SerializedName

/**
 * The link that saves a coupon into a wallet app.
 */
data class CouponWalletResponse(
    @SerializedName("url")
    val url: String,
)
