/*
 * Reads the promotion-type navigation argument out of a Bundle. fromBundle requires the key
 * "promo_overall_type", throws IllegalArgumentException when it is absent, and wraps the string in
 * OverallPromotionsFragmentArgs.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import android.os.Bundle
import androidx.navigation.NavArgs

data class OverallPromotionsFragmentArgs(
  val promoOverallType: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OverallPromotionsFragmentArgs {
      bundle.setClassLoader(OverallPromotionsFragmentArgs::class.java.classLoader)
      val __promoOverallType : String?
      if (bundle.containsKey("promo_overall_type")) {
        __promoOverallType = bundle.getString("promo_overall_type")
        // A key that is present but holds null is rejected just like a missing key.
        if (__promoOverallType == null) {
          throw IllegalArgumentException("Argument \"promo_overall_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"promo_overall_type\" is missing and does not have an android:defaultValue")
      }
      return OverallPromotionsFragmentArgs(__promoOverallType)
    }
  }
}
