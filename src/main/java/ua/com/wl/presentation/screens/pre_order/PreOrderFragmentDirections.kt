/*
 * Describes the navigation from the pre-order screen to an offer. The Offer action carries the
 * offer and shop ids plus two flags that default to false, and it sends them as a Bundle under
 * action R.id.offer.
 */
package ua.com.wl.presentation.screens.pre_order

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

/**
 * Never instantiated; it only holds the Offer action.
 */
class PreOrderFragmentDirections private constructor() {
  class Offer(
    val offerId: Int,
    val shopId: Int,
    val isCartEnabled: Boolean = false,
    val isPreOrderAllowed: Boolean = false
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.offer

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read, so changing a returned Bundle does not affect
        // later reads.
        val result = Bundle()
        result.putInt("offer_id", this.offerId)
        result.putInt("shop_id", this.shopId)
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
        return result
      }

    override fun toString(): String {
      return "Offer(offerId=$offerId, shopId=$shopId, isCartEnabled=$isCartEnabled, isPreOrderAllowed=$isPreOrderAllowed)"
    }

    override fun hashCode(): Int {
      // Folds all four fields with multiply-by-31. For offer 1, shop 2 and both flags false (1237
      // each): (31·1+2)·31+1237 = 2260, and 2260·31+1237 = 71297.
      var result = offerId
      result = 31 * result + shopId
      result = 31 * result + isCartEnabled.hashCode()
      result = 31 * result + isPreOrderAllowed.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Offer) return false
      if (this.offerId != other.offerId) return false
      if (this.shopId != other.shopId) return false
      if (this.isCartEnabled != other.isCartEnabled) return false
      if (this.isPreOrderAllowed != other.isPreOrderAllowed) return false
      return true
    }
  }
}
