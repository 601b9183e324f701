package ua.com.wl.dlp.data.api.responses.embedded.history.transactions

import com.google.gson.annotations.SerializedName

/**
 * The consumer's balances after an operation that changed them, and the bonuses it added.
 */
data class BalanceChangeResponse(
    @SerializedName("bonuses_added")
    val bonusesAdded: String?,

    @SerializedName("money_amount")
    val moneyBalance: String?,

    @SerializedName("bonuses_amount")
    val bonusBalance: String?,
)
