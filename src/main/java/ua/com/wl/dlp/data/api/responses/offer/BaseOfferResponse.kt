/*
 * Gson creates it with the no-arg constructor and sets the annotated fields, so keys missing from
 * a list item keep 0, null or false. OfferResponse adds the detail fields, and toOffer reads those
 * only when the object is that subclass.
 */
package ua.com.wl.dlp.data.api.responses.offer

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.offer.variety.OfferVariantDto

/**
 * An offer as given in offer lists. Prices arrive as strings; discountPrice is null without a
 * discount.
 */
open class BaseOfferResponse {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("short_description")
    var about: String? = null
        private set

    /**
     * toOffer uses this thumb as the image only when neither the full response nor the stored
     * offer has an image.
     */
    @SerializedName("thumb_image")
    var thumbImageUrl: String? = null
        private set

    @SerializedName("price")
    var price: String? = null
        private set

    @SerializedName("discount_price")
    var discountPrice: String? = null
        private set

    @SerializedName("rubric")
    var rubricId: Int? = null
        private set

    @SerializedName("is_promo")
    var isPromo: Boolean = false
        private set

    @SerializedName("is_novelty")
    var isNovelty: Boolean = false
        private set

    @SerializedName("in_favourite")
    var isFavourite: Boolean = false
        private set

    @SerializedName("item")
    var variant: OfferVariantDto? = null
        private set
}
