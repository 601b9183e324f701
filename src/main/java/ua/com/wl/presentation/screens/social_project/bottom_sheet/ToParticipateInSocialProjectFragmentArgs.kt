/*
 * Holds the single required navigation argument, the charity id, and rebuilds it from a Bundle.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet

import android.os.Bundle
import androidx.navigation.NavArgs

data class ToParticipateInSocialProjectFragmentArgs(
        val charityId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ToParticipateInSocialProjectFragmentArgs {
            bundle.setClassLoader(ToParticipateInSocialProjectFragmentArgs::class.java.classLoader)
            // A missing key throws instead of defaulting, since getInt alone would silently return
            // 0.
            if (!bundle.containsKey("charity_id")) {
                throw IllegalArgumentException("Required argument \"charity_id\" is missing and does not have an android:defaultValue")
            }
            return ToParticipateInSocialProjectFragmentArgs(
                    bundle.getInt("charity_id")
            )
        }
    }
}
