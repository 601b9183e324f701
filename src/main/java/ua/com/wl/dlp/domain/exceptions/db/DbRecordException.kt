/*
 * Refines the generic database message for missing records, choosing between never-existing and
 * no-longer-existing entities.
 */
package ua.com.wl.dlp.domain.exceptions.db

import android.content.Context
import ua.com.wl.delikat.R

class DbRecordException(message: String) : SqLiteQueryException(message) {

    override fun getLocalizedMessage(context: Context): String {
        // Any other message, including an empty one, gets SqLiteQueryException's generic
        // query-error string.
        return when(message) {
            "ENTITY_IS_NOT_EXISTS" -> context.getString(R.string.dlp_error_db_entity_is_not_exists)
            "ENTITY_IS_NOT_EXISTS_ANYMORE" -> context.getString(R.string.dlp_error_db_entity_is_not_exists_anymore)
            else -> super.getLocalizedMessage(context)
        }
    }
}
