/*
 * Sends each Analytics call to Firebase Analytics as exactly one event. Standard actions use
 * FirebaseAnalytics.Event names and Param keys, and the rest use literal snake_case names.
 * Parameters go into a new Bundle on each call as string values, so numeric ids are turned into
 * text first. Calls that carry no data pass null instead of a Bundle.
 */
package ua.com.wl.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class AnalyticsImpl: Analytics {
    /**
     * Taken once when the object is built, from the default Firebase app, so that app must already
     * be initialised by then.
     */
    private val firebaseAnalytics = Firebase.analytics

    override fun signUp() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
    }

    override fun login() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, null)
    }

    /**
     * A null virtualCurrencyName is still put into the Bundle as a null string, and the event is
     * logged anyway.
     */
    override fun earnVirtualCurrency(virtualCurrencyName: String?) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, virtualCurrencyName)
            }
        )
    }

    override fun logTutorialBegin() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null)
    }

    override fun logTutorialComplete() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null)
    }

    override fun search(term: String) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SEARCH,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SEARCH_TERM, term)
            }
        )
    }

    /**
     * The Int id is sent as text under ITEM_ID, so 42 goes out as "42". viewItem, addToCart and
     * removeFromCart build the same two-key Bundle.
     */
    override fun selectContent(contentId: Int, name: String) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SELECT_CONTENT,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, contentId.toString())
                putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            }
        )
    }

    override fun viewItemList() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, null)
    }

    override fun viewCart() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_CART, null)
    }

    override fun viewItem(id: Int, name: String) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
                putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            }
        )
    }

    /**
     * Promotions use PROMOTION_ID and PROMOTION_NAME rather than the item keys, so they are
     * reported apart from item views.
     */
    override fun viewPromotion(id: Int, name: String) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.VIEW_PROMOTION,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.PROMOTION_ID, id.toString())
                putString(FirebaseAnalytics.Param.PROMOTION_NAME, name)
            }
        )
    }

    /**
     * name may be null here, unlike viewItem, and a null name is put into the Bundle as it is.
     */
    override fun addToCart(id: Int, name: String?) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.ADD_TO_CART,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
                putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            }
        )
    }

    override fun removeFromCart(id: Int, name: String?) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.REMOVE_FROM_CART,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
                putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            }
        )
    }

    /**
     * The caller's free-form type string becomes the SHIPPING_TIER value unchanged.
     */
    override fun addShippingInfo(type: String) {
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.ADD_SHIPPING_INFO,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SHIPPING_TIER, type)
            }
        )
    }

    /**
     * Logged with no parameters, so no amount, currency or items go with the purchase event.
     */
    override fun logPurchase() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, null)
    }

    /**
     * Custom names must keep to Firebase's event-name rules of letters, digits and underscores,
     * starting with a letter and no longer than 40 characters. This name and the recap names below
     * all do.
     */
    override fun monoPromo() {
        firebaseAnalytics.logEvent("mono_promo", null)
    }

    /**
     * Each recap step has its own event name rather than one event with a step parameter, so each
     * step counts separately.
     */
    override fun logRecapFirst() {
        firebaseAnalytics.logEvent("recap_first", null)
    }

    override fun logRecapSecond() {
        firebaseAnalytics.logEvent("recap_second", null)
    }

    override fun logRecapThird() {
        firebaseAnalytics.logEvent("recap_third", null)
    }

    override fun logRecapFourth() {
        firebaseAnalytics.logEvent("recap_fourth", null)
    }

    override fun logRecapFifth() {
        firebaseAnalytics.logEvent("recap_fifth", null)
    }

    override fun logRecapSixth() {
        firebaseAnalytics.logEvent("recap_sixth", null)
    }

    override fun logRecapSeventh() {
        firebaseAnalytics.logEvent("recap_seventh", null)
    }

    override fun logRecapEighth() {
        firebaseAnalytics.logEvent("recap_eighth", null)
    }
}
