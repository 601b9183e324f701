package ua.com.wl.dlp.data.api.responses.history.transactions

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.TransactionDetailsDto
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.AccountingTypeEnum

/**
 * One bonus transaction of the consumer: its time, whether it added or took bonuses, and what it
 * was for.
 */
data class TransactionResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("created")
    val date: String,

    @SerializedName("accounting_type")
    val accountingType: AccountingTypeEnum?,

    @SerializedName("details")
    val details: TransactionDetailsDto?,
)
