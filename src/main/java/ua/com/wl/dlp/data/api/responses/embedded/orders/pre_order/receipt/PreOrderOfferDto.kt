/*
 * Gson-mapped offer inside a pre-order receipt line, with id, name and an optional thumbnail URL.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt

import com.google.gson.annotations.SerializedName

data class PreOrderOfferDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("thumb_image")
    val imageUrl: String?,
)
