/*
 * Builds the navigation actions that lead away from the promotions screen. Each nested data class
 * pairs a destination action id with a Bundle of its arguments, and that Bundle is built fresh
 * each time arguments is read. Promotion carries two ids plus two flags that default to true.
 * Filter carries a single PromotionsFilter. The Bundle keys must match the names the destination
 * reads.
 */
package ua.com.wl.presentation.screens.promotions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter

/**
 * The constructor is private, so only the nested classes are used and this class is never
 * instantiated.
 */
public class PromotionsFragmentDirections private constructor() {
    public companion object {
    }

    public data class Promotion(
        public val promotionId: Int,
        public val shopId: Int,
        public val isCartEnabled: Boolean = true,
        public val isPreOrderAllowed: Boolean = true,
    ) : NavDirections {
        override val actionId: Int = R.id.promotion

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Every value is put, defaults included, so all four keys are always present in
                // the Bundle.
                result.putInt("promotion_id", this.promotionId)
                result.putInt("shop_id", this.shopId)
                result.putBoolean("is_cart_enabled", this.isCartEnabled)
                result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
                return result
            }
    }

    public data class Filter(
        public val filter: PromotionsFilter,
    ) : NavDirections {
        override val actionId: Int = R.id.filter

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, so every instance takes the same branch.
                // Parcelable is tried first, so a class that implements both interfaces is stored
                // as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
                    result.putParcelable("filter", this.filter as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
                    result.putSerializable("filter", this.filter as Serializable)
                } else {
                    // Reached only when PromotionsFilter implements neither interface, and the
                    // exception is thrown when arguments is read, not when Filter is built.
                    throw UnsupportedOperationException(PromotionsFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
