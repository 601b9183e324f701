package ua.com.wl.dlp.core.navigation_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What sign-up has gathered so far, handed to the loyalty-card step: the phone, the code sent to
 * it, the chosen city, the name, the e-mail and a card (or invite) barcode.
 */
@Parcelize
data class User(
    val phoneNumber: String? = null,
    val smsCode: String? = null,
    val cityId: Int? = null,
    val name: String? = null,
    val email: String? = null,
    val barcode: String? = null,
) : Parcelable
