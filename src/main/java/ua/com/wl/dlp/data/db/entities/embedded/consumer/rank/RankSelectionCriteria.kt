package ua.com.wl.dlp.data.db.entities.embedded.consumer.rank

import com.google.gson.annotations.SerializedName

/**
 * What it takes to reach a rank: each criterion the business sets; null where it sets none. The
 * stored rank embeds it.
 */
data class RankSelectionCriteria(
    @SerializedName("referral_count")
    val referralCount: Int? = null,

    @SerializedName("payments_in_bonuses_amount")
    val paymentsInBonusesAmount: String? = null,

    @SerializedName("profile_data_filled")
    val profileDataFilled: Boolean? = null,

    @SerializedName("days_registered")
    val daysRegistered: Int? = null,

    @SerializedName("order_comment_count")
    val orderCommentCount: Int? = null,

    @SerializedName("payment_count")
    val paymentCount: Int? = null,

    @SerializedName("accumulated_bonuses_amount")
    val accumulatedBonusesAmount: String? = null,

    @SerializedName("accumulated_cash_back_amount")
    val accumulatedCashBackAmount: String? = null,

    @SerializedName("payments_in_money_amount")
    val paymentsInMoneyAmount: String? = null,
)
