package ua.com.wl.dlp.data.api.responses.social_project

import com.google.gson.annotations.SerializedName

/**
 * A social project as listed: its goal and what has been collected, as strings. status is ACTIVE
 * or FINISHED.
 */
open class BaseSocialProjectResponse {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("short_description")
    var about: String? = null
        private set

    @SerializedName("thumb_image")
    var imageUrl: String? = null
        private set

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("goal_amount")
    var goalAmount: String? = null
        private set

    @SerializedName("collected_amount")
    var collectedAmount: String? = null
        private set
}
