package ua.com.wl.dlp.data.db.entities.embedded.consumer.rank

import com.google.gson.annotations.SerializedName

/**
 * What a rank allows the consumer, as the server sends it and as the stored rank embeds it.
 */
data class RankPermissions(
    @SerializedName("bonus_percent")
    val bonusPercent: String?,

    @SerializedName("can_earn_bonuses")
    val canEarnBonuses: Boolean,

    @SerializedName("can_spend_bonuses")
    val canSpendBonuses: Boolean,

    @SerializedName("can_use_coupons")
    val canUseCoupons: Boolean,

    @SerializedName("can_use_offers")
    val canUseOffers: Boolean,

    @SerializedName("can_use_promo_codes")
    val canUsePromoCodes: Boolean,

    @SerializedName("max_bonus_percent")
    val maxBonusPercent: String?,
)
