/*
 * Sorts server notifications into a fixed set of kinds by the push type string they carry, so
 * screens can branch on an enum rather than on raw strings. toOverallType matches each type string
 * exactly and case-sensitively, and any string it does not list becomes OTHER.
 */
package ua.com.wl.data.extensions

import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse

/**
 * What a notification leads to.
 */
enum class NotificationOverallType {
    /**
     * One kind can cover several push types: TRANSACTIONS_HISTORY takes three of them. A new
     * constant here is only reached once toOverallType maps some type string to it.
     */
    CHARITY, FRIEND_INVITATION, CARD, RANK, SHOP, OFFER, PROMO, COUPON, ARTICLE, BOOKING, PRE_ORDER,
    ORDER_RATE, TRANSACTIONS_HISTORY, CAMPAIGN_REF_SYS_BONUSES, OTHER
}

/**
 * The overall type of the push type the notification came as; OTHER for one that leads nowhere.
 */
fun NotificationResponse.toOverallType(): NotificationOverallType = when (type) {
    "show_charity" -> NotificationOverallType.CHARITY
    "friend_invitation" -> NotificationOverallType.FRIEND_INVITATION
    "show_qr_code" -> NotificationOverallType.CARD
    "rank_reached" -> NotificationOverallType.RANK
    "show_shop" -> NotificationOverallType.SHOP
    "show_offer" -> NotificationOverallType.OFFER
    "show_promotion" -> NotificationOverallType.PROMO
    "show_coupon" -> NotificationOverallType.COUPON
    "show_news_item" -> NotificationOverallType.ARTICLE
    "show_table_reservation" -> NotificationOverallType.BOOKING
    "show_pre_order" -> NotificationOverallType.PRE_ORDER
    "new_order" -> NotificationOverallType.ORDER_RATE
    "bonuses_reward", "cash_back", "shop_reward" -> NotificationOverallType.TRANSACTIONS_HISTORY
    "campaign_refsys_bonuses" -> NotificationOverallType.CAMPAIGN_REF_SYS_BONUSES
    else -> NotificationOverallType.OTHER
}
