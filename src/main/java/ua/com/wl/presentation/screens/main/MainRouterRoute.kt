package ua.com.wl.presentation.screens.main

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController

/**
 * Opens the screen that a push message (or a link) names, once the tab that MainActivity chose
 * for it hands over its controller. It runs once: the first controller it gets is used, and it
 * stops observing. The extras are the screen's arguments: MainActivity has already turned their
 * ids into numbers (checkExtra). A screen that the tab's graph does not hold yet, or whose id the
 * push lacks, is not opened, and the tab stays at its root.
 */
class MainRouterRoute(
    private val pushType: String?,
    private val extras: Bundle,
    private val clickAction: String?,
    private val navControllerLiveData: LiveData<NavController>,
    private val activity: MainActivity,
) : Observer<NavController> {

    override fun onChanged(value: NavController) {
        navControllerLiveData.removeObserver(this)
        if (activity.isFinishing) return
        val screen = screenFor() ?: return
        val destination = value.graph.findScreen(SCREENS_PACKAGE + screen) ?: return
        if (destination.arguments.any { (name, argument) -> !argument.isDefaultValuePresent && !argument.isNullable && !extras.containsKey(name) }) return
        value.navigateToScreen(SCREENS_PACKAGE + screen, extras)
    }

    /**
     * The screen (class name under the screens package) that the push type leads to; null for the
     * types that only select a tab.
     */
    private fun screenFor(): String? = when (pushType) {
        "show_charity" -> ".social_project.social_project_detail.SocialProjectDetailFragment"
        "bonuses_reward", "cash_back", "shop_reward", "show_qr_code" -> when (clickAction) {
            // A blocked or unblocked card is shown by the card tab itself.
            "YOU_BLOCKED", "YOU_UNBLOCKED" -> null
            else -> ".history.transactions.TransactionsHistoryFragment"
        }
        "show_shop" -> ".shop.ShopFragment"
        "friend_invitation" -> ".referral.invite.InviteFragment"
        "rank_reached" -> ".ranks.RanksFragment"
        "show_news_item" -> ".article.ArticleFragment"
        "show_table_reservation" -> ".bookings.booking.BookingFragment"
        "new_order" -> ".order.rate.OrderRateFragment"
        "show_coupon" -> ".coupon.CouponFragment"
        "show_pre_order" -> ".pre_order.PreOrderFragment"
        "show_offer" -> ".offer.OfferFragment"
        "show_promotion" -> ".promotion.PromotionFragment"
        "show_notification" ->
            if (clickAction == "NOTIFICATIONS_CATEGORY") ".history.notifications.NotificationsHistoryFragment" else null
        else -> null
    }

    private companion object {
        const val SCREENS_PACKAGE = "ua.com.wl.presentation.screens"
    }
}
