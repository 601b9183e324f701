/*
 * Navigation arguments for the filter screen; fromBundle rebuilds them from a Bundle and requires
 * a non-null entry under "filter".
 */
package ua.com.wl.presentation.screens.promotions.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Filter to apply in promotions list.
 */
data class PromotionsFilterFragmentArgs(val filter: PromotionsFilter) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromotionsFilterFragmentArgs {
            // Uses this class's loader so the bundle can unparcel PromotionsFilter.
            bundle.classLoader = PromotionsFilterFragmentArgs::class.java.classLoader
            val __filter: PromotionsFilter?
            if (bundle.containsKey("filter")) {
                // Checks the declared type, not the stored value; a type that is neither
                // Parcelable nor Serializable fails with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PromotionsFilter::class.java)
                    || Serializable::class.java.isAssignableFrom(PromotionsFilter::class.java)
                ) {
                    __filter = bundle.get("filter") as PromotionsFilter?
                } else {
                    throw UnsupportedOperationException(
                        PromotionsFilter::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key present with a null value is rejected just like a missing key, since the
                // argument has no default.
                if (__filter == null) {
                    throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
            }
            return PromotionsFilterFragmentArgs(__filter)
        }
    }
}
