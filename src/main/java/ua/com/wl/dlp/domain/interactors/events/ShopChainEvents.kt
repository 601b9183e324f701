package ua.com.wl.dlp.domain.interactors.events

sealed class ShopChainEvents : GeneralEvent {
    /**
     * The current shop (and its chain) changed.
     */
    data class CurrentShopChanged(val shopId: Int?, val chainId: Int?) : ShopChainEvents()
}
