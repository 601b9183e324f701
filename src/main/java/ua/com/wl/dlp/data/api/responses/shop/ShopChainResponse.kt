package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName

/**
 * A shop inside a single chain's answer, which also carries the shop's tags.
 */
class ShopChainResponse : BaseShopChainResponse() {
    @SerializedName("tags")
    var tags: List<String> = emptyList()
        private set
}
