/*
 * Connects the ordering screen to the data layer by renaming and forwarding. Type aliases and
 * extension properties expose data members under the screen's names. Extension functions forward
 * to the shops, cart and orders interactors and to Analytics. Members that always return null
 * stand for data the shop and cart records do not hold. The pre-order path runs from
 * submitPreOrder, which checks for a delivery type and a payment method and then sends the cart's
 * current offers. UserAddressLocations keeps the last address picked as process-wide state.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.setLiveSuccessState
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.offer.OfferPermissions
import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariant
import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariantType
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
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

/**
 * For example, a price of 12.5 with quantity 3 gives 37.5.
 */
val Cart.totalPrice: Double get() = price * quantity

/**
 * Wraps a chain that may be null; isNullOrEmpty treats a missing wrapper and a null chain alike.
 */
class ShopAvailableChains(val resource: ShopChain?)

/** No chain to order from. */
fun ShopAvailableChains?.isNullOrEmpty(): Boolean = this?.resource == null

/**
 * Emits exactly once: null for a null chain, otherwise the chain in its wrapper.
 */
fun ShopChain?.asNullableFlow(): Flow<ShopAvailableChains?> = flowOf(this?.let { ShopAvailableChains(it) })

val Shop.shopId: Int get() = id

val ShopPermissions.preOrderAllowed: Boolean get() = isPreOrderAllowed
val ShopPermissions.deliveryAllowed: Boolean get() = isDeliveryAllowed
val ShopPermissions.takeawayAllowed: Boolean get() = isTakeawayAllowed
val ShopPermissions.inPlaceAllowed: Boolean get() = isInPlaceAllowed

/**
 * isPreOrderSupported goes to hasChains and isDelayedSupported goes to isPendingShopAllowed, and
 * each emitted chain is wrapped.
 */
fun ShopsInteractor.observeShopChains(isPreOrderSupported: Boolean, isDelayedSupported: Boolean): Flow<ShopAvailableChains> =
    observeShopChains(hasChains = isPreOrderSupported, isPendingShopAllowed = isDelayedSupported).map { ShopAvailableChains(it) }

/**
 * Uses the same argument mapping as observeShopChains, but returns the unwrapped result.
 */
suspend fun ShopsInteractor.refreshShopChains(isPreOrderSupported: Boolean, isDelayedSupported: Boolean): Result<ShopChain?> =
    refreshShopChains(hasChains = isPreOrderSupported, isPendingShopAllowed = isDelayedSupported)

@Suppress("UNUSED_PARAMETER")
fun ShopsInteractor.observeShopSingleSchedule(shopId: Int, chainId: Int?, cityId: Int?): Flow<Shop?> = observeShop(shopId)

/**
 * Emits the wrapper only while the observed chain's chainId equals chainId; any other chain, or
 * none, gives null.
 */
fun ShopsInteractor.observeShopSchedules(chainId: Int?): Flow<ShopAvailableChains?> =
    observeAllShopChains().map { chain -> chain?.takeIf { it.chainId == chainId }?.let { ShopAvailableChains(it) } }

/**
 * Each cart event reloads the items of its shop. An event without a shop, or a failed load, gives
 * an empty list.
 */
fun CartInteractor.cartItems(): Flow<List<CartItem>> =
    cartEvents().map { status -> status.shopId?.let { loadCartItem(it).getOrNull() }.orEmpty() }

/**
 * runBlocking holds the calling thread until the load finishes. A failed or empty load gives
 * false.
 */
fun CartInteractor.containsProduct(shopId: Int): Boolean =
    runBlocking { loadCartItem(shopId).getOrNull()?.isNotEmpty() == true }

/**
 * Takes the positional order delivery type, callback, payment method and passes them to the class
 * by name.
 */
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
data class PreOrderDeliveryOption(val minutes: Int?, val expectedReadiness: Int? = minutes)

/**
 * default stays null unless given.
 */
data class PreOrderDeliveryOptions(
    val delivery: PreOrderDeliveryOption?,
    val takeaway: PreOrderDeliveryOption?,
    val inPlace: PreOrderDeliveryOption?,
    val default: PreOrderDeliveryOption? = null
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

/**
 * Holds one address for as long as the process lives; each setUserAddressLocation call overwrites
 * it.
 */
object UserAddressLocations {
    var last: UserAddressLocation? = null
}

@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
fun ShopsInteractor.setUserAddressLocation(address: String, latitude: Double, longitude: Double): Result<Unit> {
    UserAddressLocations.last = UserAddressLocation(address, latitude, longitude)
    // Always reports success.
    return Result.Success(Unit)
}

/**
 * DELIVERY with a pick-up point gets its value with "_PICK_UP_POINT" appended; any other type, or
 * no pick-up point, gives the value alone.
 */
fun Configurator.getAnalyticsDeliveryOptionName(type: PreOrderDeliveryType, pickUpPoint: Boolean): String =
    if (type == PreOrderDeliveryType.DELIVERY && pickUpPoint) "${type.value}_PICK_UP_POINT" else type.value

/**
 * A picked delivery option is logged as shipping info.
 */
fun Analytics.logDeliveryOptionSelected(optionName: String) = addShippingInfo(optionName)

/**
 * Starting an order is logged as a cart view.
 */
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

/**
 * A null or blank amount gives "Cash", and "500" gives "Cash from 500".
 */
fun Analytics.Companion.validatePaymentCashType(cash: String?): String = if (cash.isNullOrBlank()) "Cash" else "Cash from $cash"

/**
 * A null card gives "Card".
 */
fun Analytics.Companion.validatePaymentCardType(card: String?): String = card ?: "Card"

/**
 * Null emissions are skipped, so nothing is emitted until the shop is stored.
 */
fun ShopsInteractor.shopFlow(shopId: Int): Flow<Shop> = observeShop(shopId).filterNotNull()

/**
 * Like shopFlow, this emits only non-null chains.
 */
fun ShopsInteractor.chainFlow(chainId: Int): Flow<Chain> = observeChain(chainId).filterNotNull()

fun CartInteractor.offersFlow(shopId: Int): Flow<List<Offer>> = observeCartOffers(shopId)

val PreOrderResponse.orderInfo: PreOrderPaymentDto? get() = payment

val PreOrderResponse.preOrderParams: PreOrderParamsDto? get() = params

val PreOrderResponse.order: Int? get() = orderId

/**
 * Builds a PreOrderRequestTask for these arguments and runs it.
 */
internal suspend fun sendPreOrder(vm: OrderingFragmentVM, preOrderParams: ShopPreOrderParams, shopId: Int, cart: List<Offer>) =
    PreOrderRequestTask(vm, preOrderParams, shopId, cart).run()

internal fun onPreOrderStatus(vm: OrderingFragmentVM) = IdleOnResult(vm)

/**
 * preOrder may be null; LastPreOrderSaver receives it as it is.
 */
internal suspend fun handlePreOrderResponse(preOrder: PreOrderResponse?, vm: OrderingFragmentVM) =
    LastPreOrderSaver(vm, preOrder).save()

fun Analytics.logDeliveryType(type: String) = addShippingInfo(type)

fun Analytics.logPreOrder() = logPurchase()

/**
 * The bundle reaches the assisted view model factory as its extras.
 */
fun ViewModelFactories.factoryFor(bundle: Bundle): ViewModelProvider.Factory = extraAssistedStatelessFactory(bundle)

/** The delivery type picked last; the shop keeps it in [ShopPreOrderParams.deliveryType]. */
val ShopPreOrderParams._deliveryType: PreOrderDeliveryType? get() = deliveryType

/**
 * This overload is chosen by its required date and _time. The delivery type and payment method
 * default to the current ones.
 */
fun ShopPreOrderParams.copy(
    date: String?,
    _time: String?,
    _deliveryType: PreOrderDeliveryType? = deliveryType,
    paymentMethod: PreOrderPaymentMethod? = this.paymentMethod
) = copy(date = date, time = _time, deliveryType = _deliveryType, paymentMethod = paymentMethod)

/** The address, persons and banknote fields under the ordering screen's names. */
fun ShopPreOrderParams.copy(
    streetNumber: String? = house,
    houseEntrance: String? = entrance,
    persons: String? = personCount,
    changeFrom: String? = cash
) = copy(house = streetNumber, entrance = houseEntrance, personCount = persons, cash = changeFrom)

/**
 * true asks for an operator callback (WAITING); false gives NOT_NEED.
 */
fun ShopPreOrderParams.copy(isShouldCallback: Boolean) =
    copy(operatorCallback = if (isShouldCallback) PreOrderOperatorCallback.WAITING else PreOrderOperatorCallback.NOT_NEED)

/** The earliest time the pre-order may be ready: the time chosen. */
val ShopPreOrderParams.minTime: String? get() = time

/**
 * A null type is passed on as an empty string.
 */
internal fun OrderingFragmentVM.updateDeliveryTime(shop: Shop, type: String?) =
    OrderingFragmentVM.updateDeliveryTime(this, shop, type.orEmpty())

/** The events collector's call: the params are resolved and stored before the next event is taken. */
internal suspend fun OrderingFragmentVM.updatePreOrderParams(
    showDialog: Boolean,
    params: ShopPreOrderParams,
    verifySchedule: Boolean = showDialog
) = updatePreOrderParams(verifySchedule = verifySchedule, preOrderParams = params)

internal suspend fun OrderingFragmentVM.createPreOrder() = createPreOrder(this)

/**
 * The deleting block runs with the view model's scope.
 */
internal suspend fun OrderingFragmentVM.deletePreOrder() = DeletePreOrderBlock(this).invoke(viewModelScope)

internal suspend fun OrderingFragmentVM.fetchCart(): List<CartItem>? = OrderingFragmentVM.run { this@fetchCart.fetchCart() }

internal suspend fun OrderingFragmentVM.fetchCurrentShopId(block: suspend (ShopChain?) -> Unit) =
    OrderingFragmentVM.run { this@fetchCurrentShopId.fetchCurrentShopId(block) }

/** Removes the cart of the current shop once the pre-order of it is made. */
internal class DeletePreOrderInnerBlock(private val vm: OrderingFragmentVM) : suspend (ShopChain?) -> Unit {
    /**
     * A null chain deletes nothing; otherwise the cart of the chain's shopId is deleted.
     */
    override suspend fun invoke(chain: ShopChain?) {
        chain?.let { deletePreOrder(vm, it.shopId) }
    }
}

/**
 * The view model's Application, taken from getApplication.
 */
internal fun OrderingFragmentVM.requireApplication(): Application = getApplication()

/**
 * The returned function takes a title and a message.
 */
internal fun OrderingFragmentVM.showPreOrderAlert(): (String, String) -> Unit = VerifiedParamsAlert(this)

/**
 * The state reaches the screen as a success value of pendingEvent.
 */
internal fun OrderingFragmentVM.emitUiState(state: OrderingUiState) = pendingEvent.setLiveSuccessState(state)

/**
 * Sends the pre-order of the cart's offers. The request needs a delivery type and a payment method
 * (PreOrderParams takes no null ones): while one is not chosen, the alert says so instead.
 */
internal fun OrderingFragmentVM.submitPreOrder(): suspend (Int, ShopPreOrderParams, List<CartItem>) -> Unit = { shopId, params, _ ->
    val app = requireApplication()
    if (params.deliveryType == null || params.paymentMethod == null) {
        // Nothing is sent; the user is told to choose a delivery type and a payment method first.
        showPreOrderAlert()(app.getString(R.string.ATTENTION), app.getString(R.string.CHOOSE_DELIVERY_AND_PAYMENT))
    } else {
        // The offers are read from the cart flow with first(), which waits for its first emission,
        // rather than from the lambda's list argument.
        preOrderRequest(this, params, shopId, cartInteractor.observeCartOffers(shopId).first())
    }
}

fun BusinessDataStore.BusinessData.isPreOrderEnabled(): Boolean = isPreOrderEnabled

/**
 * The pre-order time offset, in minutes, taken from the configuration.
 */
fun Configurator.getMinTime(): Int = getPreOrderTimeOffsetMin()

/**
 * Stores the shop through saveShop and returns its result.
 */
suspend fun ShopsInteractor.updateShop(shop: Shop): Result<Shop> = saveShop(shop)

/** A cart row is priced by weight or by unit, at its price. */
val Cart.variant: OfferVariant get() = OfferVariant(if (isWeight) OfferVariantType.WEIGHT else OfferVariantType.UNIT, price.toString(), price.toString())

/** A cart row holds no permissions of its offer: it counts as available. */
val Cart.permissions: OfferPermissions? get() = null
