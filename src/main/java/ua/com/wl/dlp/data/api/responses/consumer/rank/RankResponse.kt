package ua.com.wl.dlp.data.api.responses.consumer.rank

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankPermissions
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria

/**
 * One rank of the loyalty programme, as the consumer sees it: reached, current, final.
 */
data class RankResponse(
    @SerializedName("place")
    val place: Int,

    @SerializedName("points")
    val points: Int?,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("icon")
    val iconUrl: String?,

    @SerializedName("color")
    val color: String?,

    @SerializedName("is_current")
    val isCurrent: Boolean,

    @SerializedName("is_achieved")
    val isAchieved: Boolean,

    @SerializedName("is_pending")
    val isPending: Boolean,

    @SerializedName("is_final")
    val isFinal: Boolean,

    @SerializedName("permissions")
    val permissions: RankPermissions,

    @SerializedName("selection_criteria")
    val selectionCriteria: RankSelectionCriteria?,
)
