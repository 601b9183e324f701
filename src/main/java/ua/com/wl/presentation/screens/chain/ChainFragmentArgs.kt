/*
 * Holds the chain screen's navigation arguments and rebuilds them from a Bundle. fromBundle
 * requires both keys, checks chain_id first, and throws IllegalArgumentException naming whichever
 * key is absent.
 */
package ua.com.wl.presentation.screens.chain

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ChainFragmentArgs(
    val chainId: Int,
    val currentLocation: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChainFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(ChainFragmentArgs::class.java.classLoader)
            val __chainId : Int
            if (bundle.containsKey("chain_id")) {
                __chainId = bundle.getInt("chain_id")
            } else {
                throw IllegalArgumentException("Required argument \"chain_id\" is missing and does not have an android:defaultValue")
            }
            val __currentLocation : String?
            if (bundle.containsKey("current_location")) {
                // A key that is present but holds null gives a null currentLocation, which the
                // type allows.
                __currentLocation = bundle.getString("current_location")
            } else {
                throw IllegalArgumentException("Required argument \"current_location\" is missing and does not have an android:defaultValue")
            }
            return ChainFragmentArgs(__chainId, __currentLocation)
        }
    }
}
