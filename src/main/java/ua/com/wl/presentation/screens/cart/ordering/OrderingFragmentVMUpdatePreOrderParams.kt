/*
 * Recomputes the current shop's pre-order parameters and saves them only when they differ from the
 * stored ones. If the shop has permissions, the given params are adjusted in order: a default
 * callback state is set, the delivery type is forced when just one type is allowed, and a missing
 * date or time is filled from the shop. Next, a date whose window has passed is moved to the next
 * listed date. The schedule is then optionally checked, raising an Alert, the person count is
 * normalised and the table code is applied. Without permissions, the given params are saved
 * unchanged.
 */
package ua.com.wl.presentation.screens.cart.ordering

import java.util.Calendar
import ua.com.wl.data.extensions.preOrderParamsFor
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback
import ua.com.wl.dlp.data.db.entities.shop.setPreOrderParams
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.orderingDates
import ua.com.wl.dlp.data.db.entities.shop.extensions.scheduleText
import ua.com.wl.dlp.data.db.entities.shop.extensions.workScheduleStatus
import ua.com.wl.utils.formatDate
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.shiftTime

internal suspend fun OrderingFragmentVM.updatePreOrderParams(
    verifySchedule: Boolean,
    preOrderParams: ShopPreOrderParams
) {
    // Without a shop, nothing is computed or saved.
    val shop = fetchShop() ?: return
    val ctx = requireApplication()
    // The offset is preOrderTime when set, else the configurator default; it is added to or
    // subtracted from times through shiftTime.
    val offset = preOrderTime.value ?: configurator.getPreOrderTimeOffsetMin()
    val ruLocale = configurator.useRuLocale()
    val showAlert: (String, String) -> Unit = { title, message ->
        emitUiState(OrderingUiState.Alert(title, message))
    }

    val selectedParams = preOrderParams

    val resolvedParams = shop.permissions?.let { permissions ->
        var params = selectedParams.copy()
        if (params.operatorCallback == null) {
            params = params.copy(operatorCallback = PreOrderOperatorCallback.WAITING)
        }

        val delivery = permissions.deliveryAllowed
        val inPlace = permissions.inPlaceAllowed
        val takeaway = permissions.takeawayAllowed

        // When only one delivery type is allowed, force it
        if (permissions.preOrderAllowed == true) {
            // Each check needs the other two flags to be explicitly false, so a null flag prevents
            // forcing a type.
            if (delivery == true && takeaway == false && inPlace == false && params.deliveryType != PreOrderDeliveryType.DELIVERY) {
                params = params.copy(deliveryType = PreOrderDeliveryType.DELIVERY)
            }

            if (takeaway == true && delivery == false && inPlace == false && params.deliveryType != PreOrderDeliveryType.TAKEAWAY) {
                params = params.copy(deliveryType = PreOrderDeliveryType.TAKEAWAY)
            }

            if (inPlace == true && delivery == false && takeaway == false && params.deliveryType != PreOrderDeliveryType.IN_PLACE) {
                params = params.copy(deliveryType = PreOrderDeliveryType.IN_PLACE)
            }
        }

        // If either the date or the time is missing, all params are rebuilt from the shop by
        // preOrderParamsFor.
        if (params.date == null || params.time == null) {
            params = shop.preOrderParamsFor(ruLocale, offset, params)
        }

        val now = Calendar.getInstance()
        val orderingDates = shop.orderingDates(ruLocale)
        val todayDate = orderingDates.firstOrNull { it.date == params.date }
        val todayEndTime = todayDate?.endTime
        val todayBefore = todayEndTime?.let { shiftTime(-offset, it) }
        val hasMultipleDates = orderingDates.size > 1
        // Index 1 is the second listed date; with a single date there is no next date, so the index is out of range.
        val dateIndex = if (hasMultipleDates) 1 else -1

        // Move to the next available date once today's ordering window has passed
        if (
            params.date == formatDate(now) &&
            todayBefore != null &&
            (
                (formatTime(now) <= todayBefore && todayBefore < params.time!!) ||
                    formatTime(now) > todayBefore
                )
        ) {
            val nextDate = orderingDates.getOrNull(dateIndex)?.date
            val nextTime = orderingDates.getOrNull(dateIndex)?.startTime?.let { shiftTime(offset, it) }
            params = params.copy(date = nextDate, time = nextTime)
        }

        val finalParams = params
        val finalDate = finalParams.date
        // When the chosen slot is closed, params are rebuilt from the shop and an alert shows the
        // work schedule; the rebuilt params are still saved below.
        if (verifySchedule && finalDate != null) {
            val finalTime = finalParams.time
            if (finalTime != null && shop.workScheduleStatus(finalDate, finalTime) is ShopPreOrderWorkScheduleStatus.Closed) {
                params = shop.preOrderParamsFor(ruLocale, offset, params)
                val message = "${ctx.getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE)}\n${scheduleText(ctx, shop)}"
                showAlert(ctx.getString(R.string.ORDER_NOT_AVAILABLE_AT_TIME), message)
            }
        }

        // Blank, non-numeric or zero counts become "1". For example, " 3 " stays 3, and "abc"
        // throws, falls back to 0, then becomes "1".
        val personCount = try {
            params.personCount?.trim()?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
        if (personCount == 0) {
            params = params.copy(personCount = "1")
        }
        // A non-null tableCode on the view model overrides the params; null keeps the existing
        // one.
        val code = tableCode
        if (code != null) {
            params = params.copy(tableCode = code)
        }
        params
    } ?: selectedParams

    // ShopPreOrderParams is compared by value, so an unchanged result skips the database write.
    if (resolvedParams != shop.preOrderParams) {
        shop.setPreOrderParams(resolvedParams)
        shopsInteractor.updateShop(shop)
    }
}
