/*
 * Builds navigation actions from the orders screen. Each destination pairs a fixed action id with
 * a Bundle that carries its rateId under the key rate_id. The Bundle is rebuilt every time
 * arguments is read.
 */
package ua.com.wl.presentation.screens.purchases.orders

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class OrdersFragmentDirections private constructor() {
  data class RateOrder(
    val rateId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.rateOrder

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("rate_id", this.rateId)
        return result
      }
  }

  data class Order(
    val rateId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.order

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("rate_id", this.rateId)
        return result
      }
  }

  companion object
}
