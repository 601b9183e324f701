/*
 * AnalyticsModule provides this class as the singleton Analytics when FirebaseApp.getApps returns
 * an empty list. Screens then make the same calls in every build, and each method returns at once
 * without doing anything.
 */
package ua.com.wl.analytics

/**
 * Analytics for a build without a Firebase project: every event is dropped.
 */
class UnsentAnalytics : Analytics {
    override fun signUp() {}
    override fun login() {}
    override fun earnVirtualCurrency(virtualCurrencyName: String?) {}
    override fun logTutorialBegin() {}
    override fun logTutorialComplete() {}
    override fun search(term: String) {}
    override fun selectContent(contentId: Int, name: String) {}
    override fun viewItemList() {}
    override fun viewCart() {}
    override fun viewItem(id: Int, name: String) {}
    override fun viewPromotion(id: Int, name: String) {}
    /**
     * Null names are accepted, as the nullable parameters allow, and ignored.
     */
    override fun addToCart(id: Int, name: String?) {}
    override fun removeFromCart(id: Int, name: String?) {}
    override fun addShippingInfo(type: String) {}
    override fun logPurchase() {}
    override fun monoPromo() {}
    /**
     * Each of the eight recap steps, First through Eighth, has its own empty method.
     */
    override fun logRecapFirst() {}
    override fun logRecapSecond() {}
    override fun logRecapThird() {}
    override fun logRecapFourth() {}
    override fun logRecapFifth() {}
    override fun logRecapSixth() {}
    override fun logRecapSeventh() {}
    override fun logRecapEighth() {}
}
