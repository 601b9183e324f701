/*
 * Builds the navigation actions that leave the overall promotions screen. Promotion packs a
 * promotion id, a shop id and two cart flags for R.id.promotion, and Filter packs a
 * PromotionsRetailFilter for R.id.filter. Each arguments getter builds a new Bundle every time it
 * is read.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.promotions_retail.filter_retail.PromotionsRetailFilter

class OverallPromotionsFragmentDirections private constructor() {
  data class Promotion(
    val promotionId: Int,
    val shopId: Int,
    val isCartEnabled: Boolean,
    val isPreOrderAllowed: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.promotion

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("promotion_id", this.promotionId)
        result.putInt("shop_id", this.shopId)
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
        return result
      }
  }

  class Filter(
    val filter: PromotionsRetailFilter
  ) : NavDirections {
    override val actionId: Int = R.id.filter

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is chosen at run time from the filter class's type: Parcelable is tried
        // before Serializable. A class that is neither makes reading arguments throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(PromotionsRetailFilter::class.java)) {
          result.putParcelable("filter", this.filter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PromotionsRetailFilter::class.java)) {
          result.putSerializable("filter", this.filter as Serializable?)
        } else {
          throw UnsupportedOperationException(PromotionsRetailFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Equality and hashCode depend only on the wrapped filter, so two Filter actions with equal
     * filters compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as Filter

      if (filter != other.filter) return false

      return true
    }

    override fun hashCode(): Int {
      return filter.hashCode()
    }

    override fun toString(): String {
      return "Filter(filter=$filter)"
    }
  }

  companion object
}
