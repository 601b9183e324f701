package ua.com.wl.dlp.data.api.responses.consumer.rank

import com.google.gson.annotations.SerializedName

/**
 * One rank of the loyalty programme, as the consumer sees it: reached, current, final.
 */
data class RankResponse(
    @SerializedName("place")
    val place: Int,

    @SerializedName("points")
    val points: Int?,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("icon")
    val iconUrl: String?,

    @SerializedName("color")
    val color: String?,

    @SerializedName("is_current")
    val isCurrent: Boolean,

    @SerializedName("is_achieved")
    val isAchieved: Boolean,

    @SerializedName("is_pending")
    val isPending: Boolean,

    @SerializedName("is_final")
    val isFinal: Boolean,

    @SerializedName("permissions")
    val permissions: RankPermissionsDto,

    @SerializedName("selection_criteria")
    val selectionCriteria: RankSelectionCriteriaDto?,
)

/**
 * What it takes to reach a rank: each criterion the business sets; null where it sets none.
 */
data class RankSelectionCriteriaDto(
    @SerializedName("referral_count")
    val referralCount: Int?,

    @SerializedName("payments_in_bonuses_amount")
    val paymentsInBonusesAmount: String?,

    @SerializedName("profile_data_filled")
    val profileDataFilled: Boolean?,

    @SerializedName("days_registered")
    val daysRegistered: Int?,

    @SerializedName("order_comment_count")
    val orderCommentCount: Int?,

    @SerializedName("payment_count")
    val paymentCount: Int?,

    @SerializedName("accumulated_bonuses_amount")
    val accumulatedBonusesAmount: String?,

    @SerializedName("accumulated_cash_back_amount")
    val accumulatedCashBackAmount: String?,

    @SerializedName("payments_in_money_amount")
    val paymentsInMoneyAmount: String?,
)

data class RankPermissionsDto(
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
