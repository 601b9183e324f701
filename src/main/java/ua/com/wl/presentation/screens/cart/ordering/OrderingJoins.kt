package ua.com.wl.presentation.screens.cart.ordering

import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import ua.com.wl.analytics.Analytics
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderParamsDto
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor

/** The ordering screen's names for members the data layer holds under other names. */
typealias CartItem = Cart

val Cart.totalPrice: Double get() = price * quantity

class ShopAvailableChains(val resource: ShopChain?)

fun ShopChain?.asNullableFlow(): Flow<ShopAvailableChains?> = flowOf(this?.let { ShopAvailableChains(it) })

val Shop.shopId: Int get() = id

val ShopPermissions.preOrderAllowed: Boolean get() = isPreOrderAllowed
val ShopPermissions.deliveryAllowed: Boolean get() = isDeliveryAllowed
val ShopPermissions.takeawayAllowed: Boolean get() = isTakeawayAllowed
val ShopPermissions.inPlaceAllowed: Boolean get() = isInPlaceAllowed

fun ShopsInteractor.observeShopChains(isPreOrderSupported: Boolean, isDelayedSupported: Boolean): Flow<ShopAvailableChains> =
    observeShopChains(hasChains = isPreOrderSupported, isPendingShopAllowed = isDelayedSupported).map { ShopAvailableChains(it) }

suspend fun ShopsInteractor.refreshShopChains(isPreOrderSupported: Boolean, isDelayedSupported: Boolean): Result<ShopChain?> =
    refreshShopChains(hasChains = isPreOrderSupported, isPendingShopAllowed = isDelayedSupported)

@Suppress("UNUSED_PARAMETER")
fun ShopsInteractor.observeShopSingleSchedule(shopId: Int, chainId: Int?, cityId: Int?): Flow<Shop?> = observeShop(shopId)

fun ShopsInteractor.observeShopSchedules(chainId: Int?): Flow<ShopAvailableChains?> =
    observeAllShopChains().map { chain -> chain?.takeIf { it.chainId == chainId }?.let { ShopAvailableChains(it) } }

fun CartInteractor.cartItems(): Flow<List<CartItem>> =
    cartEvents().map { status -> status.shopId?.let { loadCartItem(it).getOrNull() }.orEmpty() }

fun CartInteractor.containsProduct(shopId: Int): Boolean =
    runBlocking { loadCartItem(shopId).getOrNull()?.isNotEmpty() == true }

fun ShopPreOrderParams(
    deliveryType: PreOrderDeliveryType?,
    preOrderOperatorCallback: PreOrderOperatorCallback,
    paymentMethod: PreOrderPaymentMethod?
) = ShopPreOrderParams(deliveryType = deliveryType, paymentMethod = paymentMethod, operatorCallback = preOrderOperatorCallback)

/** Keeps the shop flow collected while the view model lives. */
class ShopObserver(private val vm: OrderingFragmentVM) : Observer<Shop?> {
    override fun onChanged(value: Shop?) {}
}

/** Minutes to prepare a pre-order of a delivery type. */
data class PreOrderDeliveryOption(val minutes: Int?)

data class PreOrderDeliveryOptions(
    val delivery: PreOrderDeliveryOption?,
    val takeaway: PreOrderDeliveryOption?,
    val inPlace: PreOrderDeliveryOption?
)

/** The shop data holds no per-type pre-order times, so the configured offset applies. */
val ShopPermissions.preOrderDeliveryOptions: PreOrderDeliveryOptions? get() = null

data class IikoParams(val deliveryServicePrice: Int?)

data class ChainInfo(val iikoParams: IikoParams?)

/** The shop data holds no chain delivery service price. */
val Shop.chainInfo: ChainInfo? get() = null

data class FinishOrderResult(val provider: String?)

/** No order provider is reported by the server. */
val OrdersInteractor.lastFinishOrderResult: FinishOrderResult? get() = null

/** The address the user picked on the map. */
data class UserAddressLocation(val address: String, val latitude: Double, val longitude: Double)

object UserAddressLocations {
    var last: UserAddressLocation? = null
}

@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
fun ShopsInteractor.setUserAddressLocation(address: String, latitude: Double, longitude: Double): Result<Unit> {
    UserAddressLocations.last = UserAddressLocation(address, latitude, longitude)
    return Result.Success(Unit)
}

fun Configurator.getAnalyticsDeliveryOptionName(type: PreOrderDeliveryType, pickUpPoint: Boolean): String =
    if (type == PreOrderDeliveryType.DELIVERY && pickUpPoint) "${type.value}_PICK_UP_POINT" else type.value

fun Analytics.logDeliveryOptionSelected(optionName: String) = addShippingInfo(optionName)

fun Analytics.logOnStartOrdering() = viewCart()

@Suppress("UNUSED_PARAMETER")
fun Analytics.logOnFinishOrdering(
    orderProvider: String?,
    orderType: String,
    deliveryType: String?,
    pickUpPoint: Boolean,
    shopId: Int?,
    cartItems: List<CartItem>?,
    deliveryPrice: Int?,
    orderTotalPrice: Double?
) = logPurchase()

fun Analytics.Companion.validatePaymentCashType(cash: String?): String = if (cash.isNullOrBlank()) "Cash" else "Cash from $cash"

fun Analytics.Companion.validatePaymentCardType(card: String?): String = card ?: "Card"

fun ShopsInteractor.shopFlow(shopId: Int): Flow<Shop> = observeShop(shopId).filterNotNull()

fun ShopsInteractor.chainFlow(chainId: Int): Flow<Chain> = observeChain(chainId).filterNotNull()

fun CartInteractor.offersFlow(shopId: Int): Flow<List<Offer>> = observeCartOffers(shopId)

val PreOrderResponse.orderInfo: PreOrderPaymentDto? get() = payment

val PreOrderResponse.preOrderParams: PreOrderParamsDto? get() = params

val PreOrderResponse.order: Int? get() = orderId

internal suspend fun sendPreOrder(vm: OrderingFragmentVM, preOrderParams: ShopPreOrderParams, shopId: Int, cart: List<Offer>) =
    PreOrderRequestTask(vm, preOrderParams, shopId, cart).run()

internal fun onPreOrderStatus(vm: OrderingFragmentVM) = IdleOnResult(vm)

internal suspend fun handlePreOrderResponse(preOrder: PreOrderResponse?, vm: OrderingFragmentVM) =
    LastPreOrderSaver(vm, preOrder).save()

fun Analytics.logDeliveryType(type: String) = addShippingInfo(type)

fun Analytics.logPreOrder() = logPurchase()
