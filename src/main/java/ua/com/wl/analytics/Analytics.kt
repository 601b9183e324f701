/*
 * Declares one method per tracked user action, such as sign-up, search, cart changes and eight
 * numbered recap steps, so screens log them without depending on the analytics library.
 */
package ua.com.wl.analytics

interface Analytics {

    fun signUp()

    fun login()

    fun earnVirtualCurrency(virtualCurrencyName: String?)

    fun logTutorialBegin()

    fun logTutorialComplete()

    fun search(term: String)

    fun selectContent(contentId: Int,  name: String)

    fun viewItemList()

    fun viewCart()

    fun viewItem(id: Int, name: String)

    fun viewPromotion(id: Int, name: String)

    fun addToCart(id: Int, name: String?)

    fun removeFromCart(id: Int, name: String?)

    fun addShippingInfo(type: String)

    fun logPurchase()

    fun monoPromo()

    fun logRecapFirst()

    fun logRecapSecond()

    fun logRecapThird()

    fun logRecapFourth()

    fun logRecapFifth()

    fun logRecapSixth()

    fun logRecapSeventh()

    fun logRecapEighth()

    /**
     * An empty companion lets extension members be declared as Analytics.Companion.
     */
    companion object
}
