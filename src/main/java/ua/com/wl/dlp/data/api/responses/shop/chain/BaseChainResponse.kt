/*
 * Gson reads shops as a list of the type argument S, so with S as ShopChainResponse each shop also
 * gets its tags. A missing shops key leaves the empty list.
 */
package ua.com.wl.dlp.data.api.responses.shop.chain

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse

/**
 * A chain of shops with its shops.
 */
open class BaseChainResponse<S : BaseShopChainResponse> {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("thumb_logo")
    var logo: String? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("shops")
    var shops: List<S> = emptyList()
        private set
}
