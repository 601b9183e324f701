/*
 * Pre-order payment methods by their stored value; `of` gives null for an unknown value.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order

enum class PreOrderPaymentMethod(val value: String) {
    CASH("CASH"),
    CARD("CARD"),
    ONLINE("ONLINE");

    companion object {
        fun of(value: String?): PreOrderPaymentMethod? = entries.firstOrNull { it.value == value }
    }
}
