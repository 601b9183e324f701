package ua.com.wl.dlp.domain.exceptions.db

import android.content.Context
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.CoreRuntimeException

/**
 * The class which represents all kind of database errors.
 * The purpose of this class is to wrap low level technical [Throwable]
 * into user friendly exception.
 * */
class DatabaseException(cause: Throwable) : CoreRuntimeException(null, cause) {

    override fun getLocalizedMessage(context: Context): String {
        // Only query exceptions, DbRecordException included, supply their own text; every other
        // cause gets the generic query error.
        return cause.let {
            if (it is SqLiteQueryException) it.getLocalizedMessage(context)
            else context.getString(R.string.dlp_error_db_query)
        }
    }
}
