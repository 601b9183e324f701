/*
 * Navigation actions out of the home screen, written as NavDirections classes. The companion
 * factories build each action except PreOrder, which is constructed directly, as HomeFragment
 * does. Each class pairs a fixed destination id with an arguments Bundle that is built anew on
 * every read from its constructor values plus some constants. equals and hashCode look only at
 * constructor parameters, so the constant arguments never affect equality.
 */
package ua.com.wl.presentation.screens.home

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class HomeFragmentDirections {

	companion object {

		/**
		 * The resulting action always carries source "shop"; callers cannot choose another source.
		 */
		fun toNewsFeed(
		): NavDirections = NewsFeed()

		fun toCoupon(
			couponId: Int
		): NavDirections = Coupon(
			couponId = couponId
		)

		fun toArticle(
			newsItemId: Int
		): NavDirections = Article(
			newsItemId = newsItemId
		)

		fun toStory(
			type: String
		): NavDirections = Story(
			type = type
		)

		fun toOffer(
			offerId: Int,
			shopId: Int
		): NavDirections = Offer(
			offerId = offerId,
			shopId = shopId
		)

		fun toPromotion(
			promotionId: Int,
			shopId: Int
		): NavDirections = Promotion(
			promotionId = promotionId,
			shopId = shopId
		)

		fun toOverallPromotions(
			promoOverallType: String
		): NavDirections = OverallPromotions(
			promoOverallType = promoOverallType
		)

		fun toRanks(
		): NavDirections = Ranks()
	}

	/**
	 * Has no companion factory and is created directly with the pre-order id.
	 */
	class PreOrder(
		val preOrderId: Int
	) : NavDirections {

		override val actionId: Int
			get() = R.id.preOrder

		/**
		 * A new Bundle is built on every read, so changes to a returned Bundle do not reach later
		 * reads.
		 */
		override val arguments: Bundle
			get() = Bundle().apply {
				putInt("pre_order_id", preOrderId)
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			// The javaClass check means an object of a different direction class is never equal to
			// this one, even when the ids match.
			if (other == null || javaClass != other.javaClass) return false

			other as PreOrder

			if (preOrderId != other.preOrderId) return false

			return true
		}

		override fun hashCode(): Int {
			// The id itself serves as the hash, so equal ids always give equal hashes.
			return preOrderId
		}

		override fun toString() = "PreOrder(preOrderId=$preOrderId)"
	}

	class NewsFeed : NavDirections {

		override val actionId: Int
			get() = R.id.newsFeed

		override val arguments: Bundle
			get() = Bundle().apply {
				putString("source", "shop")
			}

		/**
		 * NewsFeed has no fields, so any two instances are equal and share the fixed hash of
		 * "shop".
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			return true
		}

		override fun hashCode(): Int {
			return "shop".hashCode()
		}

		override fun toString() = "NewsFeed(source=shop)"
	}

	class Coupon(
		val couponId: Int
	) : NavDirections {

		override val actionId: Int
			get() = R.id.coupon

		override val arguments: Bundle
			get() = Bundle().apply {
				putInt("coupon_id", couponId)
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			other as Coupon

			if (couponId != other.couponId) return false

			return true
		}

		override fun hashCode(): Int {
			return couponId
		}

		override fun toString() = "Coupon(couponId=$couponId)"
	}

	class Article(
		val newsItemId: Int
	) : NavDirections {

		override val actionId: Int
			get() = R.id.article

		override val arguments: Bundle
			get() = Bundle().apply {
				putInt("news_item_id", newsItemId)
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			other as Article

			if (newsItemId != other.newsItemId) return false

			return true
		}

		override fun hashCode(): Int {
			return newsItemId
		}

		override fun toString() = "Article(newsItemId=$newsItemId)"
	}

	/**
	 * Takes a free-form type string that is passed through unchanged under the "type" key.
	 */
	class Story(
		val type: String
	) : NavDirections {

		override val actionId: Int
			get() = R.id.story

		override val arguments: Bundle
			get() = Bundle().apply {
				putString("type", type)
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			other as Story

			if (type != other.type) return false

			return true
		}

		override fun hashCode(): Int {
			return type.hashCode()
		}

		override fun toString() = "Story(type=$type)"
	}

	class Offer(
		val offerId: Int,
		val shopId: Int
	) : NavDirections {

		override val actionId: Int
			get() = R.id.offer

		override val arguments: Bundle
			get() = Bundle().apply {
				putInt("offer_id", offerId)
				putInt("shop_id", shopId)
				// The cart and pre-order flags are always true and are not constructor parameters.
				putBoolean("is_cart_enabled", true)
				putBoolean("is_pre_order_allowed", true)
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			other as Offer

			if (offerId != other.offerId) return false
			if (shopId != other.shopId) return false

			return true
		}

		/**
		 * Example: offerId 2 and shopId 5 give 31*2+5 = 67. Then 31*67+1231 = 3308, since
		 * true.hashCode() is 1231. Then 31*3308+1231 = 103779. Large ids wrap around in Int
		 * arithmetic.
		 */
		override fun hashCode(): Int {
			var result = offerId
			result = 31 * result + shopId
			result = 31 * result + true.hashCode()
			result = 31 * result + true.hashCode()
			return result
		}

		override fun toString() = "Offer(offerId=$offerId, shopId=$shopId, isCartEnabled=true, isPreOrderAllowed=true)"
	}

	class Promotion(
		val promotionId: Int,
		val shopId: Int
	) : NavDirections {

		override val actionId: Int
			get() = R.id.promotion

		override val arguments: Bundle
			get() = Bundle().apply {
				putInt("promotion_id", promotionId)
				putInt("shop_id", shopId)
				putBoolean("is_cart_enabled", true)
				putBoolean("is_pre_order_allowed", true)
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			other as Promotion

			if (promotionId != other.promotionId) return false
			if (shopId != other.shopId) return false

			return true
		}

		/**
		 * Uses the same scheme as Offer, so a Promotion and an Offer with equal numbers have equal
		 * hashes yet are not equal, because the classes differ.
		 */
		override fun hashCode(): Int {
			var result = promotionId
			result = 31 * result + shopId
			result = 31 * result + true.hashCode()
			result = 31 * result + true.hashCode()
			return result
		}

		override fun toString() = "Promotion(promotionId=$promotionId, shopId=$shopId, isCartEnabled=true, isPreOrderAllowed=true)"
	}

	class OverallPromotions(
		val promoOverallType: String
	) : NavDirections {

		override val actionId: Int
			get() = R.id.overallPromotions

		override val arguments: Bundle
			get() = Bundle().apply {
				putString("promo_overall_type", promoOverallType)
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			other as OverallPromotions

			if (promoOverallType != other.promoOverallType) return false

			return true
		}

		override fun hashCode(): Int {
			return promoOverallType.hashCode()
		}

		override fun toString() = "OverallPromotions(promoOverallType=$promoOverallType)"
	}

	class Ranks : NavDirections {

		override val actionId: Int
			get() = R.id.ranks

		override val arguments: Bundle
			get() = Bundle().apply {
				// current_rank is always -1. The hash returns that same constant, and all Ranks
				// instances are equal.
				putInt("current_rank", -1)
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || javaClass != other.javaClass) return false

			return true
		}

		override fun hashCode(): Int {
			return -1
		}

		override fun toString() = "Ranks(currentRank=-1)"
	}
}
