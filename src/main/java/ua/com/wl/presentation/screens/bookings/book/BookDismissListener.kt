/*
 * When the dialog is dismissed, calls the handler with the shop's booking time, or null if it has
 * no booking params, but only while checkDismiss is still true.
 */
package ua.com.wl.presentation.screens.bookings.book

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import ua.com.wl.dlp.data.db.entities.shop.Shop

class BookDismissListener(
    private val checkDismiss: Ref.BooleanRef,
    private val dismissHandler: ((String?) -> Unit),
    private val shop: Shop
): DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        if (checkDismiss.element) dismissHandler(shop.bookingParams?.time)
    }
}
