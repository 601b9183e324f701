package ua.com.wl.dlp.data.api.responses.orders.pre_order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderStatusEnum
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * A pre-order as listed. orderId is set once the shop has turned it into a purchase; date
 * (yyyy-MM-dd) and time (HH:mm) are when it is to be ready.
 */
open class BasePreOrderResponse {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("order")
    var orderId: Int? = null
        private set

    @SerializedName("status")
    var status: PreOrderStatusEnum? = null
        private set

    @SerializedName("date")
    var date: String? = null
        private set

    @SerializedName("time")
    var time: String? = null
        private set

    @SerializedName("total_price")
    var totalPrice: String? = null
        private set

    @SerializedName("shop")
    var shop: SimpleShopDto? = null
        private set
}
