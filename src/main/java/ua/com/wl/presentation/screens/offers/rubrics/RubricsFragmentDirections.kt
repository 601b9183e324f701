/*
 * Builds navigation actions from the rubrics screen. Each data class pairs a destination id with a
 * Bundle of its arguments, and that Bundle is rebuilt on every read of arguments. The companion
 * factory creates only Offer actions, and it leaves both boolean flags at their true defaults.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

/**
 * The private constructor leaves this as a namespace, so actions are created through the nested
 * classes or the companion.
 */
class RubricsFragmentDirections private constructor() {
  data class SearchOffers(
    val shopId: Int,
    val isCartEnabled: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.searchOffers

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys must match the argument names the destination reads; for example, shopId is
        // stored under shop_id.
        result.putInt("shop_id", this.shopId)
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        return result
      }
  }

  data class Shop(val shopId: Int) : NavDirections {
    override val actionId: Int = R.id.shop

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("shop_id", this.shopId)
        return result
      }
  }

  data class Offer(
    public val offerId: Int,
    public val shopId: Int,
    public val isCartEnabled: Boolean = true,
    public val isPreOrderAllowed: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.offer

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("offer_id", this.offerId)
        result.putInt("shop_id", this.shopId)
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
        return result
      }
  }

  public companion object {
    /**
     * Example: offer(5, 2) gives a Bundle with offer_id 5, shop_id 2, is_cart_enabled true and
     * is_pre_order_allowed true.
     */
    public fun offer(offerId: Int, shopId: Int): NavDirections = Offer(offerId, shopId)
  }
}
