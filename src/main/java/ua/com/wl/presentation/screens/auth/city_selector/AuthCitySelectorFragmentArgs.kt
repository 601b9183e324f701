/*
 * Holds the city id given to the city selector and rebuilds it from a navigation argument bundle,
 * in which the "city_id" key is required.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for [AuthCitySelectorFragment].
 *
 * fields:
 * - [cityId] city id
 */
public data class AuthCitySelectorFragmentArgs(
    public val cityId: Int,
) : NavArgs {
    public companion object {
        @JvmStatic
        @JvmName("fromBundle")
        public fun fromBundle(bundle: Bundle): AuthCitySelectorFragmentArgs {
            bundle.classLoader = AuthCitySelectorFragmentArgs::class.java.classLoader
            val __cityId : Int
            // The key is checked first because getInt returns 0 for a missing key, so an absent id
            // throws instead of becoming city 0.
            if (bundle.containsKey("city_id")) {
                __cityId = bundle.getInt("city_id")
            } else {
                throw IllegalArgumentException("Required argument \"city_id\" is missing and does not have an android:defaultValue")
            }
            return AuthCitySelectorFragmentArgs(__cityId)
        }
    }
}
