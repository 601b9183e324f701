package ua.com.wl.dlp.data.store.proto

fun BusinessInfoPrefs.isReferralEnabled(): Boolean = referralEnabled

/**
 * True when the referral program rewards the inviter or the new user with something.
 */
val BusinessInfoPrefs?.hasSomeInviteDiscount: Boolean
    get() = this != null && (referralReferrerReward.isNotBlank() || referralNewUserReward.isNotBlank())

/**
 * A business that takes pre-orders warns when a shop takes none at the moment.
 */
val BusinessInfoPrefs.warnAboutWorkSchedule: Boolean get() = preOrderEnabled
