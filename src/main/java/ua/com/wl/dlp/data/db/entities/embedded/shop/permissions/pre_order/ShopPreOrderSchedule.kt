package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

/**
 * The hours of one week day (1 = Monday ... 7 = Sunday), times as "HH:mm".
 */
data class ShopPreOrderSchedule(
    val weekDay: Int,
    val timeFrom: String?,
    val timeUntil: String?,
)
