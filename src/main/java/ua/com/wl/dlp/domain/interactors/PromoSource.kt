/*
 * Scope of a promotion source; each helper keeps its id only for the matching value, else null.
 */
package ua.com.wl.dlp.domain.interactors

enum class PromoSource {
    ALL, SHOP, OFFER, CATEGORY;

    /**
     * For example, SHOP.shopId(3) gives 3, while OFFER.shopId(3) gives null.
     */
    internal fun shopId(shopId: Int?): Int? = if (this == SHOP) shopId else null
    internal fun offerId(offerId: Int?): Int? = if (this == OFFER) offerId else null
    internal fun categoryId(categoryId: Int?): Int? = if (this == CATEGORY) categoryId else null
}
