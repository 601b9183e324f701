/*
 * Defines one NavDirections type per destination reachable from the notifications history screen,
 * each pairing an action id with a Bundle that is built fresh on every read of arguments. Callers
 * pick a type, fill in its ids and hand it to a NavController, so the Bundle keys written here are
 * the only link to the receiving side and a renamed key loses the value. Promo, Offer and Card
 * also write fixed boolean flags that are not constructor parameters, and they override hashCode
 * and toString to include those flags.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

/**
 * The private constructor keeps this class as a namespace for the nested direction types; it is
 * never instantiated.
 */
class NotificationsHistoryFragmentDirections private constructor() {
  data class PreOrder(
    public val preOrderId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.preOrder

    /**
     * As a getter, this builds a new Bundle from the current id on each access rather than sharing
     * one mutable instance.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("pre_order_id", this.preOrderId)
        return result
      }
  }

  data class RateOrder(
    public val rateId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.rateOrder

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("rate_id", this.rateId)
        return result
      }
  }

  data class SocialProjectDetail(
    public val charityId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.socialProjectDetail

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("charity_id", this.charityId)
        return result
      }
  }

  data class Promo(
    public val promotionId: Int,
    public val shopId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.promo

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("promotion_id", this.promotionId)
        result.putInt("shop_id", this.shopId)
        // Both flags are written as true for every Promo, and there is no parameter to turn them
        // off.
        result.putBoolean("is_cart_enabled", true)
        result.putBoolean("is_pre_order_allowed", true)
        return result
      }

    // Cart and pre-order flags are always enabled, but still take part in the hash
    override fun hashCode(): Int {
      // Example: promotionId 1 and shopId 2 give ((1*31+2)*31+1231)*31+1231 = 71105, since true
      // hashes to 1231. The data class equals still compares only the two ids, which stays
      // consistent with this hash because the added terms are constant.
      var result = promotionId.hashCode()
      result = 31 * result + shopId.hashCode()
      result = 31 * result + true.hashCode()
      result = 31 * result + true.hashCode()
      return result
    }

    override fun toString(): String =
      "Promo(promotionId=$promotionId, shopId=$shopId, isCartEnabled=true, isPreOrderAllowed=true)"
  }

  /**
   * This is a plain class rather than a data class because it has no properties, and the equals
   * and hashCode below make every Card equal to every other.
   */
  class Card : NavDirections {
    override val actionId: Int = R.id.card

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("nav_back_supported", true)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      return other is Card
    }

    /**
     * Returns the constant 1231, the hash of true, which matches the equals rule that all Cards
     * are equal.
     */
    override fun hashCode(): Int = true.hashCode()

    override fun toString(): String = "Card(navBackSupported=true)"
  }

  data class Shop(
    public val shopId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.shop

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("shop_id", this.shopId)
        return result
      }
  }

  data class Article(
    public val newsItemId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.article

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("news_item_id", this.newsItemId)
        return result
      }
  }

  data class Booking(
    public val tableReservationId: Int,
    public val toHome: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.booking

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("table_reservation_id", this.tableReservationId)
        // to_home is the only flag in this file taken from the caller instead of being fixed.
        result.putBoolean("to_home", this.toHome)
        return result
      }
  }

  data class Ranks(
    public val currentRank: Int
  ) : NavDirections {
    override val actionId: Int = R.id.ranks

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("current_rank", this.currentRank)
        return result
      }
  }

  data class Offer(
    public val offerId: Int,
    public val shopId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.offer

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("offer_id", this.offerId)
        result.putInt("shop_id", this.shopId)
        // These are the same fixed flags as in Promo, so Offer differs only in its action id and
        // the offer_id key.
        result.putBoolean("is_cart_enabled", true)
        result.putBoolean("is_pre_order_allowed", true)
        return result
      }

    // Cart and pre-order flags are always enabled, but still take part in the hash
    override fun hashCode(): Int {
      var result = offerId.hashCode()
      result = 31 * result + shopId.hashCode()
      result = 31 * result + true.hashCode()
      result = 31 * result + true.hashCode()
      return result
    }

    override fun toString(): String =
      "Offer(offerId=$offerId, shopId=$shopId, isCartEnabled=true, isPreOrderAllowed=true)"
  }

  data class Coupon(
    public val couponId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.coupon

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("coupon_id", this.couponId)
        return result
      }
  }

  companion object
}
