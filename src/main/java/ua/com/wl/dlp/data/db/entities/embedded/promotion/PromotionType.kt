package ua.com.wl.dlp.data.db.entities.embedded.promotion

/**
 * The stored promotion type of an order's promotion.
 */
enum class PromotionType {
    OFFER_DISCOUNT, PRODUCT_DISCOUNT, RECEIPT_DISCOUNT, CATEGORY_DISCOUNT, CATEGORY_TREE_DISCOUNT,
    OFFER_CASH_BACK, PRODUCT_CASH_BACK, RECEIPT_CASH_BACK, CATEGORY_CASH_BACK, CATEGORY_TREE_CASH_BACK
}
