package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * How the deletion code comes (a VerificationTypeEnum value) and how many digits it has.
 */
data class DeleteAccountSecondStepFragmentArgs(val verificationType: String, val digitNumber: Int) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeleteAccountSecondStepFragmentArgs =
            DeleteAccountSecondStepFragmentArgs(
                requireNotNull(bundle.getString("verification_type")) { "Required argument \"verification_type\" is missing" },
                bundle.getInt("digit_number"),
            )
    }
}
