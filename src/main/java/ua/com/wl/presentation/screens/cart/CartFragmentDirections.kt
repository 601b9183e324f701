/*
 * Describes navigation from the cart to an offer screen. Offer holds the offer and shop ids and
 * packs them into a Bundle, with the cart flag always set to false and pre-ordering always set to
 * true.
 */
package ua.com.wl.presentation.screens.cart

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class CartFragmentDirections {

    class Offer(val offerId: Int, val shopId: Int) : NavDirections {
        override val actionId = R.id.offer
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putInt("offer_id", offerId)
                bundle.putInt("shop_id", shopId)
                bundle.putBoolean("is_cart_enabled", false)
                bundle.putBoolean("is_pre_order_allowed", true)
                return bundle
            }

        override fun hashCode(): Int {
            var result = offerId
            result = 31 * result + shopId
            result = 31 * result + false.hashCode()
            result = 31 * result + true.hashCode()
            return result
        }

        override fun toString(): String {
            return "Offer(offerId=" + offerId + ", shopId=" + shopId + ", isCartEnabled=" + false + ", isPreOrderAllowed=" + true + ")"
        }

        /**
         * Only the two ids are compared because the two booleans are fixed constants. This keeps
         * equals consistent with hashCode, which folds in the same constants for every instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Offer) return false
            if (offerId != other.offerId) return false
            if (shopId != other.shopId) return false
            return true
        }
    }

    companion object
}
