package ua.com.wl.dlp.data.db.entities.embedded.offer

/** Whether an offer can be ordered and is available now. */
data class OfferPermissions(
    val canOrder: Boolean?,
    val isAvailable: Boolean?,
    val isAvailableForDelivery: Boolean? = null,
)
