package ua.com.wl.dlp.data.api.responses.history.transactions

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.TransactionDetailsDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * One transaction of the consumer: its receipt number, title, time and balance changes.
 */
data class TransactionResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("number")
    val number: String?,

    @SerializedName("title")
    val title: String,

    @SerializedName("created")
    val date: String,

    @SerializedName("shop")
    val shop: SimpleShopDto?,

    @SerializedName("details")
    val details: List<TransactionDetailsDto>,
)
