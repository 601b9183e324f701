/*
 * Rebuilds the ranks screen's navigation arguments from a Bundle by reading the "current_rank"
 * int.
 */
package ua.com.wl.presentation.screens.ranks

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class RanksFragmentArgs(val currentRank: Int) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): RanksFragmentArgs {
            val __currentRank: Int
            bundle.setClassLoader(RanksFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("current_rank")) {
                __currentRank = bundle.getInt("current_rank")
            } else {
                // When the key is absent, the rank falls back to -2 rather than failing.
                __currentRank = -2
            }
            return RanksFragmentArgs(__currentRank)
        }
    }
}
