package ua.com.wl.dlp.data.db.entities.embedded.promotion

/** Which promotion kinds a badge shows: discounts, cash back, both, or none in particular. */
enum class PromotionOverallType { UNDEFINED, DISCOUNT, CASH_BACK, ALL }
