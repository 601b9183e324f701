/*
 * Describes the navigation action to the shop destination, carrying the shop id.
 */
package ua.com.wl.presentation.screens.chain

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class ChainFragmentDirections {

    data class Shop(
        val shopId: Int
    ) : NavDirections {
        override val actionId: Int = R.id.shop

        /**
         * A new Bundle holding "shop_id" is built on every read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("shop_id", this.shopId)
                return result
            }
    }

    companion object
}
