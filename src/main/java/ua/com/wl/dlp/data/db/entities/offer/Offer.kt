package ua.com.wl.dlp.data.db.entities.offer

import androidx.room.ColumnInfo
import androidx.room.Entity
import ua.com.wl.dlp.data.api.responses.embedded.offer.variety.OfferVariantDto
import ua.com.wl.dlp.data.db.entities.embedded.offer.OfferPermissions
import ua.com.wl.dlp.data.db.entities.embedded.offer.OfferPromos

/**
 * An offer as last received from the server, in a list or in full. The lists it is in are kept
 * apart, as index rows (entities.offer.paging); a shop's list also gives its shop and cart count.
 */
@Entity(tableName = "offers", primaryKeys = ["id"])
data class Offer(
    val id: Int,
    val name: String?,
    val about: String?,
    val description: String?,
    @ColumnInfo(name = "image_url")
    val imageUrl: String?,
    @ColumnInfo(name = "image_urls")
    val imageUrls: List<String>?,
    val price: String?,
    @ColumnInfo(name = "discount_price")
    val discountPrice: String?,
    @ColumnInfo(name = "rubric_id")
    val rubricId: Int?,
    @ColumnInfo(name = "is_promo")
    val isPromo: Boolean,
    @ColumnInfo(name = "is_novelty")
    val isNovelty: Boolean,
    @ColumnInfo(name = "is_favourite")
    val isFavourite: Boolean,
    val variant: OfferVariantDto?,
    @ColumnInfo(name = "bonuses_for_view")
    val bonusesForView: String?,
    @ColumnInfo(name = "is_bonuses_collected")
    val isBonusesCollected: Boolean,
    /** Not stored: the step the cart counts the offer in; null counts one piece. */
    val quantity: Float? = null,
    /** Not stored: 1 while the offer is in the current shop's cart, else 0, as a screen joins it. */
    val cartStatus: Int = 0,
    /** The shop of the list the offer was read in (none outside a shop's list). */
    @ColumnInfo(name = "shop_id")
    val shopId: Int? = null,
    /** The pieces of the offer in that shop's cart. */
    @ColumnInfo(name = "pre_order_count")
    val preOrderCount: Int = 0,
) {
    /** The price paid: the discount price when there is one. */
    fun priceValue() = discountPrice ?: price

    /** The price a discount strikes through. */
    fun oldPriceValue() = price

    fun hasDiscount() = discountPrice != null

    fun hasPromotion() = isPromo

    /** The promotion kinds of the offer; the offer lists carry none. */
    val promos: OfferPromos? get() = null

    val cartCount: Int get() = preOrderCount

    val isRecommended: Boolean? get() = false

    val isPriceHidden: Boolean? get() = price == null

    val comment: String? get() = about

    /** An offer listed in a shop is orderable there. */
    val permissions: OfferPermissions? get() = OfferPermissions(canOrder = true, isAvailable = true)

    val isWeight: Boolean? get() = variant?.type == "WEIGHT"

    /** The amount of a weight offer in the cart. */
    val weight: Float get() = preOrderCount.toFloat()

    val weightStep: Float? get() = quantity
}
