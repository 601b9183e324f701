/*
 * Gson creates these objects through the no-arg constructor and then sets the annotated fields, so
 * a key missing from the JSON keeps its default: false for the flags, null for the percents. The
 * private setters leave the fields read-only to other code.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions

import com.google.gson.annotations.SerializedName

/**
 * What a shop allows, as a chain lists its shops. Bonus percents arrive as strings.
 */
open class BaseShopPermissionsDto {
    @SerializedName("can_earn_bonuses")
    var canEarnBonuses: Boolean = false
        private set

    @SerializedName("can_spend_bonuses")
    var canSpendBonuses: Boolean = false
        private set

    @SerializedName("bonus_percent")
    var bonusPercent: String? = null
        private set

    @SerializedName("max_bonus_percent")
    var maxBonusPercent: String? = null
        private set

    @SerializedName("pre_order_allowed")
    var preOrderAllowed: Boolean = false
        private set

    @SerializedName("reservation_allowed")
    var reservationAllowed: Boolean = false
        private set
}
