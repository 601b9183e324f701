/*
 * Turns a dialog button click into a call of callback with the dialog cast to an AndroidX
 * AlertDialog; every mode branch makes that same call.
 */
package ua.com.wl.utils

import android.content.DialogInterface

class AlertDialogClickListener(val callback: ((androidx.appcompat.app.AlertDialog) -> Unit)?, val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (mode) {
            // The cast only runs when callback is set, and then throws if di is null.
            0 -> callback?.invoke((di as androidx.appcompat.app.AlertDialog))
            1 -> callback?.invoke((di as androidx.appcompat.app.AlertDialog))
            2 -> callback?.invoke((di as androidx.appcompat.app.AlertDialog))
            3 -> callback?.invoke((di as androidx.appcompat.app.AlertDialog))
            else -> callback?.invoke((di as androidx.appcompat.app.AlertDialog))
        }
    }
}
