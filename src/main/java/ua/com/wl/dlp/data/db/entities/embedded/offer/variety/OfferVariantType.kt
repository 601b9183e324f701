package ua.com.wl.dlp.data.db.entities.embedded.offer.variety

/** How an offer is sold: by the piece or by weight. */
enum class OfferVariantType { UNIT, WEIGHT }

/** The selling variant of an offer with its price per piece and per kilogram. */
data class OfferVariant(val type: OfferVariantType, val priceByUnit: String?, val priceByWeight: String?)
