/*
 * Maps a failed booking call to user text: only an HTTP 400 cause gets the reservation-time
 * message, and everything else defers to ApiException.
 */
package ua.com.wl.dlp.domain.exceptions.api.booking

import android.content.Context
import retrofit2.HttpException
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.api.ApiException

class BookingException(message: String?, cause: Throwable?) : ApiException(message, cause) {

    override fun getLocalizedMessage(context: Context): String {
        // Any cause that is not an HttpException, including null, gives null here and takes the
        // fallback branch.
        val httpExceptionCode = (cause as? HttpException)?.code()
        return when(httpExceptionCode) {
            // 400 - BAD_REQUEST
            400 -> context.getString(R.string.WRONG_RESERVATION_TIME_MESSAGE)
            else -> super.getLocalizedMessage(context)
        }
    }
}
