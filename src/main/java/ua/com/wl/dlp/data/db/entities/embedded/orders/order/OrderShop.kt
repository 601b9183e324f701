package ua.com.wl.dlp.data.db.entities.embedded.orders.order

import com.google.gson.annotations.SerializedName

/**
 * The shop of a purchase as its row shows it.
 */
data class OrderShop(
    @SerializedName("name")
    val title: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("logo")
    val logoUrl: String?,
)
