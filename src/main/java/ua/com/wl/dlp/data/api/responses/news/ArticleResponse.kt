package ua.com.wl.dlp.data.api.responses.news

import com.google.gson.annotations.SerializedName

/**
 * One article in full: the list fields plus its text and the bonuses reading it gives.
 */
class ArticleResponse : BaseArticleResponse() {
    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("bonuses_for_view")
    var bonusesForView: String? = null
        private set

    @SerializedName("is_bonuses_collected")
    var isBonusesCollected: Boolean = false
        private set
}
