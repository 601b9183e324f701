/*
 * Defines the navigation actions that leave the purchases screen, each packing one int id into a
 * new Bundle. Order and RateOrder both carry "rate_id" under different action ids, and PreOrder
 * carries "pre_order_id". The companion functions construct these actions and return them typed as
 * NavDirections.
 */
package ua.com.wl.presentation.screens.purchases

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class PurchasesFragmentDirections private constructor() {
  data class Order(
    val rateId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.order

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Order passes its id under the key "rate_id", the same key that RateOrder uses.
        result.putInt("rate_id", this.rateId)
        return result
      }
  }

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

  data class PreOrder(
    val preOrderId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.preOrder

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("pre_order_id", this.preOrderId)
        return result
      }
  }

  companion object {
    fun order(rateId: Int): NavDirections = Order(rateId)

    fun rateOrder(rateId: Int): NavDirections = RateOrder(rateId)

    fun preOrder(preOrderId: Int): NavDirections = PreOrder(preOrderId)
  }
}
