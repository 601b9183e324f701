/*
 * Holds the dialog's navigation arguments and rebuilds them from a Bundle.
 */
package ua.com.wl.presentation.screens.shop

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShopDialogFragmentArgs(
  val shopId: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShopDialogFragmentArgs {
      // The class loader is set before any read so the bundle can unparcel its contents.
      bundle.classLoader = ShopDialogFragmentArgs::class.java.classLoader
      val __shopId : Int
      // shop_id has no default, so a missing key throws instead of yielding 0.
      if (bundle.containsKey("shop_id")) {
        __shopId = bundle.getInt("shop_id")
      } else {
        throw IllegalArgumentException("Required argument \"shop_id\" is missing and does not have an android:defaultValue")
      }
      return ShopDialogFragmentArgs(__shopId)
    }
  }
}
