package ua.com.wl.presentation.screens.auth.sign_up

import android.content.Context
import android.net.Uri

import ua.com.wl.data.preferences.AppPreferences

/**
 * Finds the invite code that came with the install of the app: the store hands the app the
 * referrer of the link that led to it (kept under "install_referrer" in the app's preferences),
 * which carries the code as invite_code (or is the code itself).
 */
class InviteCodeReceiver(private val context: Context) {

    /**
     * Calls [onInviteCode] with the code of the install referrer; without one nothing is called.
     */
    fun receiveInviteCodeFromPlayMarket(onInviteCode: (String) -> Unit) {
        val referrer = AppPreferences(context).sharedPreferences.getString(INSTALL_REFERRER, null)
        inviteCodeOf(referrer)?.let(onInviteCode)
    }

    private fun inviteCodeOf(referrer: String?): String? {
        if (referrer.isNullOrBlank()) return null
        val code = if (referrer.contains('=')) {
            Uri.parse("?$referrer").getQueryParameter(INVITE_CODE)
        } else {
            referrer
        }
        return code?.trim()?.takeIf { it.matches(CODE) }
    }

    companion object {
        const val INSTALL_REFERRER = "install_referrer"
        private const val INVITE_CODE = "invite_code"
        private val CODE = Regex("[a-zA-Z0-9]+")
    }
}
