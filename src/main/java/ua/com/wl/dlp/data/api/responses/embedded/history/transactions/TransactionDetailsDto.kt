package ua.com.wl.dlp.data.api.responses.embedded.history.transactions

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum

/**
 * One change of a balance inside a transaction; amount is signed, as a string.
 */
data class TransactionDetailsDto(
    @SerializedName("operation_type")
    val operationType: OperationTypeEnum,

    @SerializedName("amount")
    val amount: String,
)
