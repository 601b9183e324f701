/*
 * Lists the promotion kinds the API can send, each a discount or cash back on an offer, receipt,
 * category, category tree or product.
 */
package ua.com.wl.dlp.data.api.responses.embedded.promotion

import com.google.gson.annotations.SerializedName

/**
 * Gson matches incoming strings against each constant's SerializedName, and a string matching none
 * reads as null; value repeats the same text for code that needs the wire string directly.
 */
enum class PromotionTypeEnum(val value: String) {
    @SerializedName("OFFER_DISCOUNT")
    OFFER_DISCOUNT(value = "OFFER_DISCOUNT"),
    @SerializedName("OFFER_CASH_BACK")
    OFFER_CASH_BACK(value = "OFFER_CASH_BACK"),
    @SerializedName("RECEIPT_DISCOUNT")
    RECEIPT_DISCOUNT(value = "RECEIPT_DISCOUNT"),
    @SerializedName("RECEIPT_CASH_BACK")
    RECEIPT_CASH_BACK(value = "RECEIPT_CASH_BACK"),
    @SerializedName("CATEGORY_DISCOUNT")
    CATEGORY_DISCOUNT(value = "CATEGORY_DISCOUNT"),
    @SerializedName("CATEGORY_CASH_BACK")
    CATEGORY_CASH_BACK(value = "CATEGORY_CASH_BACK"),
    @SerializedName("CATEGORY_TREE_DISCOUNT")
    CATEGORY_TREE_DISCOUNT(value = "CATEGORY_TREE_DISCOUNT"),
    @SerializedName("CATEGORY_TREE_CASH_BACK")
    CATEGORY_TREE_CASH_BACK(value = "CATEGORY_TREE_CASH_BACK"),
    @SerializedName("PRODUCT_CASH_BACK")
    PRODUCT_CASH_BACK(value = "PRODUCT_CASH_BACK"),
    @SerializedName("PRODUCT_DISCOUNT")
    PRODUCT_DISCOUNT(value = "PRODUCT_DISCOUNT"),
}
