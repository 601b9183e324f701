package ua.com.wl.dlp.data.api.responses.orders.order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto
import ua.com.wl.dlp.data.api.responses.orders.order.rate.BaseOrderRateResponse

/**
 * A purchase as listed: its receipt number, time, shop, sum and bonuses. rate is null until the
 * consumer rates it.
 */
open class BaseOrderResponse {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("number")
    var number: String? = null
        private set

    @SerializedName("created")
    var date: String? = null
        private set

    @SerializedName("shop")
    var shop: SimpleShopDto? = null
        private set

    @SerializedName("total_price")
    var totalPrice: String? = null
        private set

    @SerializedName("bonuses_earned")
    var bonusesEarned: String? = null
        private set

    @SerializedName("bonuses_spent")
    var bonusesSpent: String? = null
        private set

    @SerializedName("rate")
    var rate: BaseOrderRateResponse? = null
        private set
}
