/*
 * Navigation arguments for ShopFragment, read from a Bundle that must hold an Int under shop_id.
 */
package ua.com.wl.presentation.screens.shop

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShopFragmentArgs(
  val shopId: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShopFragmentArgs {
      bundle.classLoader = ShopFragmentArgs::class.java.classLoader
      val __shopId : Int
      // The key is checked first because getInt returns 0 for an absent key, which would pass
      // silently as an id.
      if (bundle.containsKey("shop_id")) {
        __shopId = bundle.getInt("shop_id")
      } else {
        throw IllegalArgumentException("Required argument \"shop_id\" is missing and does not have an android:defaultValue")
      }
      return ShopFragmentArgs(__shopId)
    }
  }
}
