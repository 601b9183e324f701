/*
 * Rebuilds the screen's arguments from a Bundle. It requires a non-null filter under the key
 * "filter" and throws IllegalArgumentException when that key is missing or holds null.
 */
package ua.com.wl.presentation.screens.promotions_retail.filter_retail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class PromotionsFilterRetailFragmentArgs(
    val filter: PromotionsRetailFilter
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PromotionsFilterRetailFragmentArgs {
            // The class loader lets the Bundle unmarshal the app's Parcelable filter class.
            bundle.setClassLoader(PromotionsFilterRetailFragmentArgs::class.java.classLoader)
            val __filter : PromotionsRetailFilter?
            if (bundle.containsKey("filter")) {
                // PromotionsRetailFilter is Parcelable, so this check passes and the
                // UnsupportedOperationException branch is never reached for it.
                if (Parcelable::class.java.isAssignableFrom(PromotionsRetailFilter::class.java) ||
                        Serializable::class.java.isAssignableFrom(PromotionsRetailFilter::class.java)) {
                    __filter = bundle.get("filter") as PromotionsRetailFilter?
                } else {
                    throw UnsupportedOperationException(PromotionsRetailFilter::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from an absent key.
                if (__filter == null) {
                    throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
            }
            return PromotionsFilterRetailFragmentArgs(__filter)
        }
    }
}
