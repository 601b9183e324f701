/*
 * Creates the navigation action toward the image destination, packing an image string and a
 * saturation factor into its argument bundle.
 */
package ua.com.wl.presentation.screens.coupon

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class CouponFragmentDirections private constructor() {
       private data class Image(
              val image: String,
       val saturation: Float = 1f
       ) : NavDirections {
              override val actionId: Int
                     get() = R.id.image

              /**
               * A new Bundle is built each time arguments is read.
               */
              override val arguments: Bundle
                     get() {
                            val result = Bundle()
                            result.putString("image", this.image)
                            result.putFloat("saturation", this.saturation)
                            return result
                     }
       }

       companion object {
              /**
               * Saturation defaults to 1f when omitted; callers only see the NavDirections
               * interface because Image is private.
               */
              fun actionImage(
                     image: String,
                     saturation: Float = 1f
              ): NavDirections = Image(image, saturation)
       }
}
