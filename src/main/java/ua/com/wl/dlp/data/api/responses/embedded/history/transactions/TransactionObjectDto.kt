package ua.com.wl.dlp.data.api.responses.embedded.history.transactions

import com.google.gson.annotations.SerializedName

/**
 * The rank, project, shop, order, article or offer a transaction concerns, as named in it.
 */
data class TransactionObjectDto(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("number")
    val number: String?,
)
