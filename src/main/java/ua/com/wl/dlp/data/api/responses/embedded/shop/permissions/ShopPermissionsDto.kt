package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.ShopPreOrderScheduleDto

/**
 * What a shop allows, as given in the shop lists and the shop detail: the base permissions plus the
 * pre-order ways, their schedule and delivery prices, and the reservation schedule.
 */
class ShopPermissionsDto : BaseShopPermissionsDto() {
    @SerializedName("delivery_allowed")
    var deliveryAllowed: Boolean = false
        private set

    @SerializedName("takeaway_allowed")
    var takeawayAllowed: Boolean = false
        private set

    @SerializedName("in_place_allowed")
    var inPlaceAllowed: Boolean = false
        private set

    @SerializedName("min_delivery_amount")
    var minDeliveryAmount: String? = null
        private set

    @SerializedName("delivery_prices")
    var deliveryPrices: List<ShopDeliveryPriceDto> = emptyList()
        private set

    @SerializedName("pre_order_schedule")
    var preOrderSchedule: List<ShopPreOrderScheduleDto> = emptyList()
        private set

    @SerializedName("reservation_schedule")
    var reservationSchedule: List<ShopPreOrderScheduleDto> = emptyList()
        private set
}

/**
 * Delivery costs price for an order sum from amountFrom up to amountTo (open when null).
 */
data class ShopDeliveryPriceDto(
    @SerializedName("amount_from")
    val amountFrom: String,

    @SerializedName("amount_to")
    val amountTo: String?,

    @SerializedName("price")
    val price: String,
)
