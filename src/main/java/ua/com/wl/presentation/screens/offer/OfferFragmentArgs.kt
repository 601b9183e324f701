/*
 * Parses the offer screen's navigation arguments from a Bundle, with offer_id required and the
 * other three optional.
 */
package ua.com.wl.presentation.screens.offer

import android.os.Bundle
import androidx.navigation.NavArgs

data class OfferFragmentArgs(
        val offerId: Int,
        val shopId: Int,
        val isCartEnabled: Boolean,
        val isPreOrderAllowed: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferFragmentArgs {
            bundle.setClassLoader(OfferFragmentArgs::class.java.classLoader)
            // A missing offer_id throws IllegalArgumentException. A missing shop_id gives 0 and
            // missing flags give false, so a bundle holding only offer_id = 5 yields (5, 0, false,
            // false).
            return OfferFragmentArgs(
                offerId = if (bundle.containsKey("offer_id")) bundle.getInt("offer_id") else
                    throw IllegalArgumentException("Required argument \"offer_id\" is missing and does not have an android:defaultValue"),
                shopId = if (bundle.containsKey("shop_id")) bundle.getInt("shop_id") else 0,
                isCartEnabled = if (bundle.containsKey("is_cart_enabled")) bundle.getBoolean("is_cart_enabled") else false,
                isPreOrderAllowed = if (bundle.containsKey("is_pre_order_allowed")) bundle.getBoolean("is_pre_order_allowed") else false
            )
        }
    }
}
