package ua.com.wl.dlp.data.api.responses.social_project

import com.google.gson.annotations.SerializedName

/**
 * One social project in full, with its text and the least donation it takes.
 */
class SocialProjectResponse : BaseSocialProjectResponse() {
    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("min_amount")
    var minAmount: String? = null
        private set

    @SerializedName("participants_count")
    var participantsCount: Int = 0
        private set
}
