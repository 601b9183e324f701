package ua.com.wl.dlp.data.api.responses.offer

import com.google.gson.annotations.SerializedName

/**
 * A rubric of a shop's offers with the number of offers in it.
 */
data class OffersRubricResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("thumb_image")
    val imageUrl: String?,

    @SerializedName("offers_count")
    val offersCount: Int,
)
