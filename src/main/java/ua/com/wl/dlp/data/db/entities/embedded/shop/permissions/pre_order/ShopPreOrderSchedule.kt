package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

/**
 * The hours of one week day (0 = Monday ... 6 = Sunday, as WeekDay numbers them), times as "HH:mm".
 */
data class ShopPreOrderSchedule(
    val weekDay: Int,
    val timeFrom: String?,
    val timeUntil: String?,
)
