package ua.com.wl.dlp.data.api.responses.embedded.history.transactions

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum

/**
 * What a transaction was for: its type, the bonus amount (unsigned, as a string), the cash amount
 * of a cash change, a free description, and the object it concerns, where there is one.
 */
data class TransactionDetailsDto(
    @SerializedName("operation_type")
    val operationType: OperationTypeEnum?,

    @SerializedName("amount")
    val amount: String?,

    @SerializedName("cash_amount")
    val cashAmount: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("rank")
    val rank: TransactionObjectDto?,

    @SerializedName("charity")
    val charity: TransactionObjectDto?,

    @SerializedName("shop")
    val shop: TransactionObjectDto?,

    @SerializedName("order")
    val order: TransactionObjectDto?,

    @SerializedName("article")
    val article: TransactionObjectDto?,

    @SerializedName("offer")
    val offer: TransactionObjectDto?,
)
