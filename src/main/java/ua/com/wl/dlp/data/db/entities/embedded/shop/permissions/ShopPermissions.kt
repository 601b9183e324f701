/*
 * What a shop allows: bonuses, pre-order, delivery, takeaway, in-place service and reservations,
 * with its delivery prices and schedules. ShopsDao_Impl stores it as JSON text in the permissions
 * column. Its defaults are false, null or empty lists.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions

import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryPrice
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule

data class ShopPermissions(
    val canEarnBonuses: Boolean = false,
    val canSpendBonuses: Boolean = false,
    val bonusPercent: String? = null,
    val maxBonusPercent: String? = null,
    val isPreOrderAllowed: Boolean = false,
    val isReservationAllowed: Boolean = false,
    val isDeliveryAllowed: Boolean = false,
    val isTakeawayAllowed: Boolean = false,
    val isInPlaceAllowed: Boolean = false,
    val minDeliveryAmount: Double? = null,
    val deliveryPrices: List<ShopPreOrderDeliveryPrice> = emptyList(),
    val preOrderSchedule: List<ShopPreOrderSchedule> = emptyList(),
    val reservationSchedule: List<ShopPreOrderSchedule> = emptyList(),
    val reservationConfiguration: ReservationConfiguration? = null,
)
