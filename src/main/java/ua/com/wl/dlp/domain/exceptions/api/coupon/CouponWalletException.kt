/*
 * Chooses user text for coupon wallet failures by matching the exception message against two error
 * codes.
 */
package ua.com.wl.dlp.domain.exceptions.api.coupon

import android.content.Context
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.api.ApiException

class CouponWalletException(message: String?, cause: Throwable?) : ApiException(message, cause) {

    override fun getLocalizedMessage(context: Context): String {
        // Matching is exact and case-sensitive, so a null or unknown message falls back to
        // ApiException's text.
        return when(message) {
             "URL_INVALID" -> context.getString(R.string.dlp_error_coupon_invalid_url)
             "CONFIG_UNSUPPORTED" -> context.getString(R.string.dlp_error_coupon_unsupported_config)
            else -> super.getLocalizedMessage(context)
        }
    }
}
