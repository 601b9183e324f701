package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.buildPreOrderRequest
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.Result
import ua.com.wl.utils.timeFromNow
import ua.com.wl.utils.formatServerDate

internal class PreOrderRequestTask(
    private val vm: OrderingFragmentVM,
    private val preOrderParams: ShopPreOrderParams,
    private val shopId: Int,
    private val cart: List<Offer>
) {

    suspend fun run(): Result<PreOrderResponse?> {
        // Falls back to the configured offset while no pre-order time is set.
        val minutes = vm.preOrderTime.value ?: vm.configurator.getPreOrderTimeOffsetMin()
        // The request's delivery time is the date and time chosen in preOrderParams; only while
        // either is missing is it this offset plus one from now.
        val deliveryTime = preOrderParams.date?.let { date -> preOrderParams.time?.let { "$date $it" } }
            ?: timeFromNow(minutes + 1).formatServerDate()
        val request = buildPreOrderRequest(
            cart = cart,
            shopId = shopId,
            preOrderParams = preOrderParams,
            deliveryTime = deliveryTime
        )
        return vm.ordersInteractor.createPreOrder(request)
    }

}
