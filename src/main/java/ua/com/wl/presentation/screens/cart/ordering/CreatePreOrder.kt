/*
 * Checks a pre-order and, if it passes, submits it. It reads the shop, cart and lead time from the
 * view model and works out the earliest allowed time. The checks run in order: the order time
 * against now and the lead, the shop's pre-order schedule, an empty cart, items that cannot be
 * delivered, and the minimum delivery amount. The first failed check shows a popup through the
 * function from showPreOrderAlert and stops. Only when every check passes does the function from
 * submitPreOrder get the shop id, params and cart. A missing shop, params or date, or a failed
 * comparison, ends it silently.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.core.extensions.toFloatOrZero
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariantType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.getPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.getPreOrderWorkScheduleText
import ua.com.wl.utils.DatesComparison
import ua.com.wl.utils.compareDates
import ua.com.wl.utils.currentDateTime
import ua.com.wl.utils.diffDates
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.timeFromNow

internal suspend fun createPreOrder(vm: OrderingFragmentVM) {
    val shop = vm.fetchShop() ?: return

    // The schedule check below only blocks when pre-orders are enabled; missing business data
    // counts as disabled.
    val isPreOrderEnabled = vm.businessData.value?.isPreOrderEnabled() ?: false

    // The lead is compared with totalMinutes below, so it is a count of minutes; the
    // configurator's minimum is used when no time was chosen.
    val curPreOrderDateTime = vm.preOrderTime.value ?: vm.configurator.getMinTime()

    // One minute more than the lead the order needs, so that the earliest time still keeps that
    // lead when the clock turns a minute before the check below.
    val minPreOrderTime = 1 + curPreOrderDateTime
    val minCurrentTime = formatTime(timeFromNow(minPreOrderTime))

    val context = vm.requireApplication()

    val cart = vm.fetchCart()
    // Both calls only hand back functions, which are called below; nothing is shown or sent yet.
    val showWorkSchedulePopup = vm.showPreOrderAlert()
    val sendPreOrder = vm.submitPreOrder()

    val preOrderParams = shop.preOrderParams ?: return
    // The comparison is on strings, so the two times must share one format for the larger one to
    // be picked.
    val minTime = preOrderParams.minTime!!.let {
        // Set the maximum possible minimum time value
        if (it > minCurrentTime) it else minCurrentTime
    }
    // With no date in the params, the whole check is skipped and nothing is shown or sent.
    preOrderParams.date?.let { date ->
        val preOrderDate = "$date $minTime"
        val currentDate = currentDateTime("yyyy-MM-dd HH:mm", null)

        val compareDates = compareDates("yyyy-MM-dd HH:mm", preOrderDate, currentDate)
        // The argument order of diffDates swaps with the comparison result; any other result
        // leaves the difference null, and that skips every branch.
        val datesDiff = when (compareDates) {
            DatesComparison.BEFORE -> diffDates(preOrderDate, currentDate)
            DatesComparison.EQUALS, DatesComparison.AFTER -> diffDates(currentDate, preOrderDate)
            else -> null
        }
        if (!compareDates.error() && datesDiff != null) {
            when {
                // A time equal to now or already past is refused outright.
                compareDates.nowOrBefore() -> showWorkSchedulePopup(
                    context.getString(R.string.ATTENTION),
                    context.getString(R.string.ORDER_NOT_AVAILABLE_AT_TIME)
                )
                // A future time fewer minutes ahead than the lead is rejected like a past one.
                compareDates.after() && datesDiff.totalMinutes < curPreOrderDateTime -> showWorkSchedulePopup(
                    context.getString(R.string.ATTENTION),
                    context.getString(R.string.ORDER_NOT_AVAILABLE_AT_TIME)
                )

                // When pre-orders are disabled, a closed schedule does not block, and the order
                // falls through to the cart checks.
                shop.getPreOrderWorkScheduleStatus(date, minTime) is ShopPreOrderWorkScheduleStatus.Closed &&
                        isPreOrderEnabled -> {
                    val message = context.run {
                        getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE) + "\n" +
                                getPreOrderWorkScheduleText(shop)
                    }
                    showWorkSchedulePopup(context.getString(R.string.ORDER_NOT_AVAILABLE_AT_TIME), message)
                }
                else -> {
                    // A null or empty cart ends quietly, with no popup and no request.
                    if (cart.isNullOrEmpty()) return
                    if (preOrderParams.deliveryType == PreOrderDeliveryType.DELIVERY) {
                        // Only items explicitly marked false block delivery; items with null
                        // permissions pass.
                        val available = cart.none { it.permissions?.isAvailableForDelivery == false }
                        if (!available) {
                            showWorkSchedulePopup(
                                context.getString(R.string.ATTENTION),
                                context.getString(R.string.ITEMS_NOT_AVAILABLE_FOR_DELIVERY)
                            )
                            return
                        } else {
                            // Adds quantity times the price for each item's variant type, and an
                            // unknown or missing variant adds 0; for example, 2 units at "15.5"
                            // plus 0.5 by weight at "100" gives 81.
                            val preOrderSum = cart.fold(0f) { sum, offer ->
                                val variant = offer.variant
                                sum + offer.quantity * when (variant?.type) {
                                    OfferVariantType.WEIGHT -> variant.priceByWeight.toFloatOrZero()
                                    OfferVariantType.UNIT -> variant.priceByUnit.toFloatOrZero()
                                    else -> 0f
                                }
                            }

                            val minDeliveryAmount = shop.permissions?.minDeliveryAmount
                            if (preOrderSum < minDeliveryAmount.toFloatOrZero()) {
                                showWorkSchedulePopup(
                                    context.getString(R.string.ATTENTION),
                                    context.getString(R.string.ATTENTION) +
                                            context.getString(
                                                R.string.MIN_DELIVERY_MESSAGE_FORMAT,
                                                context.getString(R.string.currency, minDeliveryAmount)
                                            )
                                )
                                return
                            }
                        }
                    }

                    // Reached for non-delivery orders, or for delivery orders that passed both
                    // cart checks.
                    sendPreOrder(shop.shopId, preOrderParams, cart)
                }
            }
        }
    }
}
