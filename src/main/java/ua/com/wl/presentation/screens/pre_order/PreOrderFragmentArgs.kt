/*
 * Holds the screen's single required navigation argument, the pre-order id, and compares and
 * hashes instances by that id alone.
 */
package ua.com.wl.presentation.screens.pre_order

import android.os.Bundle
import androidx.navigation.NavArgs

class PreOrderFragmentArgs(
  val preOrderId: Int
) : NavArgs {
  override fun toString(): String {
    return "PreOrderFragmentArgs(preOrderId=$preOrderId)"
  }

  override fun hashCode(): Int {
    // The hash is the id itself, so id 42 hashes to 42.
    var result = preOrderId
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PreOrderFragmentArgs) return false
    if (this.preOrderId != other.preOrderId) return false
    return true
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreOrderFragmentArgs {
      bundle.setClassLoader(PreOrderFragmentArgs::class.java.classLoader)
      val preOrderId : Int
      // The argument has no default, so a missing key is an error; a present key is read as an
      // Int.
      if (bundle.containsKey("pre_order_id")) {
        preOrderId = bundle.getInt("pre_order_id")
      } else {
        throw IllegalArgumentException("Required argument \"pre_order_id\" is missing and does not have an android:defaultValue")
      }
      return PreOrderFragmentArgs(preOrderId)
    }
  }
}
