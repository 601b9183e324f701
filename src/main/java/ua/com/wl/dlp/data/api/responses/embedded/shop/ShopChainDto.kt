/*
 * Gson-mapped shop chain reference holding only its numeric id and name.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import com.google.gson.annotations.SerializedName

data class ShopChainDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,
)
