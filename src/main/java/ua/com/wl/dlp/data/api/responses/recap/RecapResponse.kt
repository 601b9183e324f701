package ua.com.wl.dlp.data.api.responses.recap

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The consumer's year in figures; recap is null when there is nothing to show. Kept as a story's
 * data with kotlinx serialization, so both annotations name the same keys.
 */
@Serializable
data class RecapResponse(
    @SerialName("recap")
    @SerializedName("recap")
    val recap: RecapDto? = null,
)

@Serializable
data class RecapDto(
    @SerialName("year")
    @SerializedName("year")
    val year: Int,

    @SerialName("orders_count")
    @SerializedName("orders_count")
    val ordersCount: Int,

    @SerialName("bonuses_earned")
    @SerializedName("bonuses_earned")
    val bonusesEarned: String,

    @SerialName("bonuses_spent")
    @SerializedName("bonuses_spent")
    val bonusesSpent: String,

    @SerialName("favourite_offer")
    @SerializedName("favourite_offer")
    val favouriteOffer: String? = null,
)
