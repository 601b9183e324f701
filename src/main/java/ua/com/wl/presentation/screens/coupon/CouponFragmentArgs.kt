/*
 * Reads the required integer coupon_id navigation argument from a Bundle and throws
 * IllegalArgumentException when the key is absent, because it has no default value.
 */
package ua.com.wl.presentation.screens.coupon

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponFragmentArgs(
       val couponId: Int
) : NavArgs {
       companion object {
              @JvmStatic
              fun fromBundle(bundle: Bundle): CouponFragmentArgs {
                     bundle.setClassLoader(CouponFragmentArgs::class.java.classLoader)
                     val __couponId : Int
                     // The key is checked explicitly because getInt returns 0 for a missing key,
                     // which could not be told apart from a real id of 0.
                     if (bundle.containsKey("coupon_id")) {
                            __couponId = bundle.getInt("coupon_id")
                     } else {
                            throw IllegalArgumentException("Required argument \"coupon_id\" is missing and does not have an android:defaultValue")
                     }
                     return CouponFragmentArgs(__couponId)
              }
       }
}
