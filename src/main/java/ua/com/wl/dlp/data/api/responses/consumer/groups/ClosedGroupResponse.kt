package ua.com.wl.dlp.data.api.responses.consumer.groups

import com.google.gson.annotations.SerializedName

/**
 * A closed group the consumer belongs to.
 */
data class ClosedGroupResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,
)
