package ua.com.wl.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.preOrderWorkScheduleStatus

/**
 * The shop of a screen's header in a dialog: its name, its address when [showAddress], its hours
 * and whether it takes pre-orders now. [closed] becomes true when the dialog closes.
 */
fun showHeaderDialog(
    activity: Activity,
    configurator: Configurator,
    shop: Shop,
    showAddress: Boolean,
    closed: MutableLiveData<Boolean>?,
): AlertDialog {
    val preOrders = when (val status = shop.preOrderWorkScheduleStatus()) {
        is ShopPreOrderWorkScheduleStatus.Closed -> status.workScheduleMessage(activity)
        else -> activity.getString(R.string.PRE_ORDER_OPEN)
    }
    val message = listOfNotNull(shop.address.takeIf { showAddress }, shop.schedule, preOrders).joinToString("\n")
    return activity.showMaterialDialog(
        title = shop.name,
        message = message,
        positiveButtonTitle = activity.getString(R.string.CLOSE),
    ).apply { setOnDismissListener { closed?.value = true } }
}
