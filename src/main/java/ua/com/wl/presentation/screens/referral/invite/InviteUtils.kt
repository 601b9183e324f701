/*
 * Picks the referral title string from whether any invite discount exists and whether rewards are
 * shown.
 */
package ua.com.wl.presentation.screens.referral.invite

import android.content.Context
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.data.store.proto.hasSomeInviteDiscount

fun inviteTitle(context: Context, prefs: BusinessInfoPrefs?, showRewards: Boolean): String {
    // The receiver can be null, so the extension must accept a nullable type.
    return if (prefs.hasSomeInviteDiscount) {
        if (showRewards) {
            context.getString(R.string.REFERAL_INFO_REWARDS_TITLE)
        } else {
            context.getString(R.string.REFERAL_TITLE_TEXT)
        }
    } else {
        context.getString(R.string.REFERAL_TITLE)
    }
}
