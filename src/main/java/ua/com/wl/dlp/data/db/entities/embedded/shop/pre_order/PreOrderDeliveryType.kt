/*
 * Pre-order delivery kinds by their stored value; `of` maps a value back, giving null when none
 * matches.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order

enum class PreOrderDeliveryType(val value: String) {
    IN_PLACE("IN_PLACE"),
    TAKEAWAY("TAKEAWAY"),
    DELIVERY("DELIVERY");

    companion object {
        fun of(value: String?): PreOrderDeliveryType? = entries.firstOrNull { it.value == value }
    }
}
