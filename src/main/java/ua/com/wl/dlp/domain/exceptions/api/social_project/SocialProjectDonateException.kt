/*
 * Gives user-facing text for failed social project donations, keyed by the error code carried in
 * the exception message.
 */
package ua.com.wl.dlp.domain.exceptions.api.social_project

import android.content.Context
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.api.ApiException

class SocialProjectDonateException(message: String?, cause: Throwable?) : ApiException(message, cause) {

    override fun getLocalizedMessage(context: Context): String {
        // Unlisted or null messages use ApiException's text; AMOUNT_INVALID is shown with the
        // not-enough-money string.
        return when(message) {
            "MESSAGE_PERMISSION_DENIED" -> context.getString(R.string.dlp_error_social_project_do_not_have_permission)
            "AMOUNT_MIN_VALUE" -> context.getString(R.string.dlp_error_social_project_min_value)
            "AMOUNT_INVALID" -> context.getString(R.string.dlp_error_social_project_not_enough_money)
            else -> super.getLocalizedMessage(context)
        }
    }
}
