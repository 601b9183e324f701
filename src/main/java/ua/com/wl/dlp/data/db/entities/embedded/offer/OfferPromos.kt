package ua.com.wl.dlp.data.db.entities.embedded.offer

import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionOverallType

/** The promotion kinds that apply to an offer. */
data class OfferPromos(val types: List<PromotionOverallType>) {

    /** Both kinds give ALL, one kind itself, none UNDEFINED. */
    fun overallType() = types.distinct().let { if (it.size > 1) PromotionOverallType.ALL else it.firstOrNull() ?: PromotionOverallType.UNDEFINED }
}
