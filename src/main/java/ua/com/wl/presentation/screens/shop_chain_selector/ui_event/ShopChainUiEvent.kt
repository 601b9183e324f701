/*
 * Defines the closed set of user actions the shop-chain selector screen can emit as subtypes of
 * UiEvent. Actions without data are singletons, while chain and shop actions carry the integer id
 * they refer to.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui_event

import ua.com.wl.presentation.screens.UiEvent

sealed class ShopChainUiEvent : UiEvent() {

    data object SelectCity : ShopChainUiEvent() {

        override fun toString(): String {
            return "SelectCity"
        }
    }

    data object SearchShop : ShopChainUiEvent() {

        override fun toString(): String {
            return "SearchShop"
        }
    }


    data object GoHome : ShopChainUiEvent() {

        override fun toString(): String {
            return "GoHome"
        }
    }

    /**
     * The two chain events carry a chain id, and the three shop events below carry a shop id.
     */
    data class SelectChain(val chainId:Int) : ShopChainUiEvent()

    data class ChainInfo(val chainId: Int) : ShopChainUiEvent()

    data class SelectShop(val shopId:Int) : ShopChainUiEvent()

    data class ShopInfo(val shopId:Int) : ShopChainUiEvent()

    data class ShopMap(val shopId:Int) : ShopChainUiEvent()
}
