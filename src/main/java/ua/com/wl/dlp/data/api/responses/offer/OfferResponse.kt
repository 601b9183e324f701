package ua.com.wl.dlp.data.api.responses.offer

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * One offer in full: the list fields plus its description, images, shops and the bonuses its
 * first view gives.
 */
class OfferResponse : BaseOfferResponse() {
    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("image")
    var imageUrl: String? = null
        private set

    @SerializedName("images")
    var imageUrls: List<String> = emptyList()
        private set

    @SerializedName("bonuses_for_view")
    var bonusesForView: String? = null
        private set

    @SerializedName("is_bonuses_collected")
    var isBonusesCollected: Boolean = false
        private set

    @SerializedName("shops")
    var shops: List<SimpleShopDto> = emptyList()
        private set
}
