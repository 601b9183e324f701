/*
 * Gson maps the three status strings to these constants through @SerializedName; each value
 * repeats that same text.
 */
package ua.com.wl.dlp.data.api.responses.embedded.auth

import com.google.gson.annotations.SerializedName

enum class CardsStatusEnum(val value: String) {
    @SerializedName("NO_CARDS")
    NO_CARDS(value = "NO_CARDS"),
    @SerializedName("ONE_CARD")
    ONE_CARD(value = "ONE_CARD"),
    @SerializedName("MANY_CARDS")
    MANY_CARDS(value = "MANY_CARDS"),
}
