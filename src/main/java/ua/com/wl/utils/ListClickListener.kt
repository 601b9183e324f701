/*
 * Forwards a dialog list click to callback: mode 0 passes the dialog and the clicked index, and
 * any other mode passes the checked position first, then the dialog.
 */
package ua.com.wl.utils

import android.content.DialogInterface

class ListClickListener(val callback: ((Any?, Any?) -> Unit)?, val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (mode) {
            0 -> callback?.invoke((di as androidx.appcompat.app.AlertDialog), i)
            else -> callback?.invoke((di as androidx.appcompat.app.AlertDialog).listView.checkedItemPosition, di)
        }
    }
}
