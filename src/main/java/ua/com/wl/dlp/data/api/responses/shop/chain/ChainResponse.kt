package ua.com.wl.dlp.data.api.responses.shop.chain

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.shop.ShopChainResponse

/**
 * One chain in full: its shops with tags, and its image.
 */
class ChainResponse : BaseChainResponse<ShopChainResponse>() {
    @SerializedName("image")
    var image: String? = null
        private set
}
