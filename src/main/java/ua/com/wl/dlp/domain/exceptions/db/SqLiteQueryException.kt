/*
 * Supplies the generic database query error text, which subclasses override for specific codes.
 */
package ua.com.wl.dlp.domain.exceptions.db

import android.content.Context
import ua.com.wl.delikat.R

open class SqLiteQueryException(message: String? = null) : Exception(message, null) {

    open fun getLocalizedMessage(context: Context): String {
        return context.getString(R.string.dlp_error_db_query)
    }
}
