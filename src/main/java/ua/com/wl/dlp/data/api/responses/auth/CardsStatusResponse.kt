package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.auth.CardsStatusEnum

/**
 * How many loyalty cards are bound to the phone.
 */
data class CardsStatusResponse(
    @SerializedName("status")
    val status: CardsStatusEnum,
)
