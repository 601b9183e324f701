/*
 * Backs the ordering screen: it turns shop, shop-chain, business-data and cart flows into LiveData
 * and derives the delivery price and order total from them. UI events go through a single shared
 * flow. sendUiEvent emits into it, the collectors started in collectUiEvents receive each event,
 * and process() turns it into more events, cart updates or analytics calls. The shop LiveData is
 * kept active by an observer registered in init and removed in onStop. buildPreOrderParams and
 * updateDeliveryTime read the current shop value to fill in default delivery type, payment method
 * and pre-order time.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.combineLatest
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.extensions.getAvailablePaymentMethods
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.utils.DeepLink
import ua.com.wl.dlp.utils.DeepLinksUtil
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.isDateInPast

/**
 * Built through the assisted Factory below, which supplies the Bundle; the other dependencies come
 * from the injector.
 */
class OrderingFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    val configurator: Configurator,
    internal val cartInteractor: CartInteractor,
    internal val shopsInteractor: ShopsInteractor,
    internal val ordersInteractor: OrdersInteractor,
    businessDataStore: BusinessDataStore,
    internal val analytics: Analytics
) : StatelessFragmentViewModel(application) {

    /**
     * Both values are set once in the init block below; both are null when the bundle has no
     * parsable table code.
     */
    val tableCode: String?
    val tableId: Int?

    init {
        val deepLink: DeepLink.TableCode? = DeepLinksUtil.parseTableCode(bundle.getString("data_string"))
        // Surrounding whitespace is removed from the code; the id is kept as parsed.
        tableCode = deepLink?.code?.trim()
        tableId = deepLink?.id
    }

    val businessData: LiveData<BusinessDataStore.BusinessData?> = businessDataStore.businessDataFlow()
        .asLiveData(viewModelCoroutineContext())
    /**
     * Read once at construction and reused by every shop-chain query below, so later changes to
     * the chains do not change this flag for this instance.
     */
    val preOrderEnabled: Boolean = shopsInteractor.hasChains()
    /**
     * Created with default arguments, so there is no replay. An event emitted while no collector
     * is subscribed is not delivered, which means events sent before collectUiEvents runs are
     * lost.
     */
    internal val uiEventsMutable: MutableSharedFlow<OrderingUiEvent> = MutableSharedFlow()
    val uiEvents: SharedFlow<OrderingUiEvent> = uiEventsMutable.asSharedFlow()

    /**
     * flatMapLatest cancels the inner flow of the previous chain list as soon as a new list
     * arrives, so only the newest list is followed.
     */
    val currentShopChain: LiveData<ShopAvailableChains?> = shopsInteractor.observeAllShopChains()
        .flatMapLatest { it.asNullableFlow() }
        .asLiveData(viewModelCoroutineContext())
    /**
     * Follows the schedule of the shop that the current chain points to, and emits null whenever
     * the chain result has no resource. This subscribes to observeShopChains separately from
     * shopDeliveryOptions.
     */
    val shop: LiveData<Shop?> = shopsInteractor
        .observeShopChains(
            isPreOrderSupported = preOrderEnabled,
            isDelayedSupported = configurator.isPendingShopAllowed()
        )
        .flatMapLatest {
            val resource = it.resource
            if (resource == null) {
                flowOf(null)
            } else {
                shopsInteractor.observeShopSingleSchedule(
                    shopId = resource.shopId,
                    chainId = null,
                    cityId = null
                )
            }
        }
        .asLiveData(viewModelCoroutineContext())
    /**
     * Same chain source as shop, but it switches to the schedules of the whole chain (by chainId)
     * and not a single shop.
     */
    val shopDeliveryOptions: LiveData<ShopAvailableChains?> = shopsInteractor
        .observeShopChains(
            isPreOrderSupported = preOrderEnabled,
            isDelayedSupported = configurator.isPendingShopAllowed()
        )
        .flatMapLatest { shopChains ->
            shopChains.resource?.let {
                shopsInteractor.observeShopSchedules(chainId = it.chainId)
            } ?: flowOf(null)
        }
        .asLiveData(viewModelCoroutineContext())

    val cartItems: LiveData<List<CartItem>> = cartInteractor.cartItems()
        .asLiveData(viewModelCoroutineContext())
    /**
     * Null while the cart is null or empty, and otherwise the shop's delivery service price, which
     * can itself be null. For example, a price of 50 with two cart items gives 50, and the same
     * price with an empty cart gives null.
     */
    val deliveryPrice: MediatorLiveData<Int?> = combineLatest(
        source1 = shop.map { it?.chainInfo?.iikoParams?.deliveryServicePrice },
        source2 = cartItems,
        combiner = { deliveryPrice: Int?, cartItems: List<CartItem>? ->
            cartItems?.takeIf { it.isNotEmpty() }?.let { deliveryPrice }
        }
    )
    /**
     * Sums totalPrice over the cart but only passes it on while deliveryPrice is non-null; the
     * delivery price is not added. For example, items of 120.0 and 80.5 give 200.5 when
     * deliveryPrice is 50, and null when deliveryPrice is null.
     */
    private val orderTotalPrice: MediatorLiveData<Double?> =
        combineLatest(
            source1 = cartItems.map { it?.sumOf { cartItem -> cartItem.totalPrice } },
            source2 = deliveryPrice,
            combiner = { orderTotalPrice, deliveryService ->
                orderTotalPrice.takeIf { deliveryService != null }
            }
        )
    internal val pendingEvent: MutableLiveData<UiState<OrderingUiState?>> = MutableLiveData()

    /**
     * Pre-order lead time in minutes, written only by updateDeliveryTime.
     */
    val preOrderTime: MutableLiveData<Int> = MutableLiveData()

    private val shopObserver = ShopObserver(this)

    /**
     * observeForever keeps shop active without a lifecycle owner, so shop.value stays current for
     * buildPreOrderParams and the event handlers; onStop detaches it.
     */
    init {
        shop.observeForever(shopObserver)
    }

    /**
     * The owner is not used. Each call launches one more pair of collectors in viewModelScope, so
     * calling it twice would make process() run twice for every event.
     */
    override fun collectUiEvents(owner: LifecycleOwner) {
        viewModelScope.launch { UiEventsCollector(this@OrderingFragmentVM).collectEvents() }
        viewModelScope.launch {
            uiEventsMutable.collect { event ->
                event.process()
            }
        }
    }

    /**
     * Refreshes the shop, and when its id matches the table id from the deep link it pre-selects
     * in-place ordering. Nothing is sent when fetchShop returns null or the ids differ.
     */
    override fun resume() {
        viewModelScope.launch {
            fetchShop()?.takeIf { it.shopId == tableId }?.let {
                sendUiEvent(OrderingUiEvent.DeliveryType(PreOrderDeliveryType.IN_PLACE))
            }
        }
    }

    override fun onStop() {
        shop.removeObserver(shopObserver)
    }

    /**
     * Derives default pre-order parameters from the current shop value. A delivery type is chosen
     * only when exactly one type is allowed, and a payment method only when exactly one is
     * available. With delivery and takeaway both allowed, the list has two entries, singleOrNull
     * gives null and the user must choose. Only a permission equal to true counts; null and false
     * are both treated as not allowed.
     */
    fun buildPreOrderParams(): ShopPreOrderParams {
        val shop: Shop? = shop.value
        val shopPermissions: ShopPermissions? = shop?.permissions

        val availableDeliveryTypes: List<PreOrderDeliveryType>? = when {
            shop == null -> emptyList()
            shopPermissions == null -> emptyList()
            // A null preOrderAllowed does not stop this: the list is still built from the other
            // permissions.
            shopPermissions.preOrderAllowed == false -> emptyList()
            else -> buildList {
                if (shopPermissions.deliveryAllowed == true) {
                    add(PreOrderDeliveryType.DELIVERY)
                }

                if (shopPermissions.takeawayAllowed == true) {
                    add(PreOrderDeliveryType.TAKEAWAY)
                }

                if (shopPermissions.inPlaceAllowed == true) {
                    add(PreOrderDeliveryType.IN_PLACE)
                }
            }
        }
        val deliveryType: PreOrderDeliveryType? = availableDeliveryTypes?.singleOrNull()

        // Null when the shop is null, and then no payment method is chosen.
        val availablePaymentMethods: List<PreOrderPaymentMethod>? =
            shop?.getAvailablePaymentMethods(deliveryType)
        val paymentMethod: PreOrderPaymentMethod? =
            availablePaymentMethods?.singleOrNull()?.let { paymentMethod ->
                val addedToCart: Boolean =
                    cartInteractor.containsProduct(shopId = shop!!.shopId)
                if (paymentMethod == PreOrderPaymentMethod.ONLINE) {
                    val shopPreOrderParams: ShopPreOrderParams? = shop.preOrderParams
                    val shopPreOrderTime: String? = shopPreOrderParams?.time
                    // True only when the shop has pre-order params and a time, isDateInPast()
                    // reports that time as past, and DLP_CHECK_PRE_ORDER_DATE is enabled
                    // (default false).
                    val preOrderInPast: Boolean =
                        shopPreOrderParams != null && shopPreOrderTime != null &&
                                shopPreOrderTime.isDateInPast() && configurator.getBoolean(
                            "DLP_CHECK_PRE_ORDER_DATE",
                            false
                        )

                    // The single ONLINE method is kept only when the cart has no product for this
                    // shop and the pre-order time is not flagged as past; otherwise the method
                    // becomes null.
                    paymentMethod.takeIf { !addedToCart && !preOrderInPast }
                } else {
                    paymentMethod
                }
            }

        // The operator callback always starts as WAITING; the other fields are null when no single
        // choice exists.
        return ShopPreOrderParams(
            deliveryType = deliveryType,
            preOrderOperatorCallback = PreOrderOperatorCallback.WAITING,
            paymentMethod = paymentMethod
        )
    }

    // Loads the current shop chain and then the shop it points to.
    internal suspend fun fetchShop(): Shop? {
        // A failure in either step becomes null through getOrNull, so callers cannot tell a
        // refresh failure from a schedule failure.
        return shopsInteractor
            .refreshShopChains(
                isPreOrderSupported = preOrderEnabled,
                isDelayedSupported = configurator.isPendingShopAllowed()
            )
            .getOrNull()
            ?.let {
                shopsInteractor.getShopSchedule(
                    shopId = it.shopId
                ).getOrNull()
            }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<OrderingFragmentVM>

    /**
     * Emits in a new coroutine, so the caller never suspends. Events sent from inside process() go
     * back through the same flow and collectors.
     */
    fun sendUiEvent(event: OrderingUiEvent) {
        viewModelScope.launch {
            uiEventsMutable.emit(event)
        }
    }

    /**
     * Persists the pre-order choice through the cart interactor in a new coroutine; the result is
     * not observed here.
     */
    fun updatePreOrderParams(enabled: Boolean, params: ShopPreOrderParams?) {
        viewModelScope.launch {
            cartInteractor.updatePreOrderParams(enabled = enabled, params = params)
        }
    }

    /**
     * Events without a branch end in else and are ignored here. That includes
     * ToolbarLeftButtonVisible and SetPopupMenuVisible, which this method emits itself, so
     * re-emitted events do not loop back into more work.
     */
    private suspend fun OrderingUiEvent.process() {
        when (this) {
            OrderingUiEvent.ToolbarBackClicked -> {
                sendUiEvent(OrderingUiEvent.ToolbarLeftButtonVisible(true))
            }
            is OrderingUiEvent.YandexMapAddress -> {
                sendUiEvent(
                    OrderingUiEvent.SetPopupMenuVisible(
                        visible = false,
                        preOrderParams = null
                    )
                )
                sendUiEvent(
                    OrderingUiEvent.ToolbarLeftButtonVisible(
                        visible = true
                    )
                )
                // Without coordinates, nothing is saved and the places search stays open. The
                // address falls back from the search result to the UI address and then to an empty
                // string.
                if (uiLatLng != null) {
                    shopsInteractor.setUserAddressLocation(
                        address = searchAddressResult ?: uiAddress ?: "",
                        latitude = uiLatLng.latitude,
                        longitude = uiLatLng.longitude
                    ).onSuccess {
                        // Closing the search depends on a successful save; when saving fails, no
                        // event follows.
                        sendUiEvent(event = OrderingUiEvent.PlacesSearchClose)
                    }
                }
            }
            is OrderingUiEvent.PreOrderScheduleDateSelect -> {
                // Uses the shop and type carried by the event, not the current shop value.
                updateDeliveryTime(this@OrderingFragmentVM, this.shop, this.type)
            }
            is OrderingUiEvent.DeliveryType -> {
                // Checkout stays visible for every type except DELIVERY that is not to a pick-up point.
                val isShopCheckoutVisible =
                    (this.type != PreOrderDeliveryType.DELIVERY) || this.isPickUpPoint

                // Hides the popup and passes it the defaults from buildPreOrderParams, overridden
                // with the type the user picked and the computed checkout visibility.
                sendUiEvent(
                    OrderingUiEvent.SetPopupMenuVisible(
                        visible = false,
                        preOrderParams = buildPreOrderParams().copy(
                            shopCheckoutVisible = isShopCheckoutVisible,
                            deliveryType = this.type
                        )
                    )
                )
                sendUiEvent(OrderingUiEvent.ToolbarLeftButtonVisible(true))

                // pickUpPoint receives isShopCheckoutVisible, so it is also true for every type
                // other than DELIVERY.
                analytics.logDeliveryOptionSelected(
                    optionName = configurator.getAnalyticsDeliveryOptionName(
                        type = this.type,
                        pickUpPoint = isShopCheckoutVisible
                    )
                )

                // When the shop has not loaded yet, the pre-order time is left unchanged.
                this@OrderingFragmentVM.shop.value?.let {
                    updateDeliveryTime(this@OrderingFragmentVM, it, this.type.value)
                }
            }
            // Only records success in the cart interactor; it emits no further UI event.
            OrderingUiEvent.OrderingSuccess -> cartInteractor.setOrderResult(true)
            OrderingUiEvent.DeliveryAddressGeoEdit -> {
                sendUiEvent(OrderingUiEvent.ToolbarLeftButtonVisible(false))
            }
            OrderingUiEvent.YandexMapGeoClicked -> {
                sendUiEvent(
                    OrderingUiEvent.SetPopupMenuVisible(
                        visible = false,
                        preOrderParams = null
                    )
                )
                sendUiEvent(OrderingUiEvent.ToolbarLeftButtonVisible(true))
            }
            OrderingUiEvent.FastOrderClicked -> sendUiEvent(OrderingUiEvent.OpenFastOrderDialog)
            is OrderingUiEvent.PreOrderDateChange -> {
                sendUiEvent(
                    OrderingUiEvent.SetPopupMenuVisible(
                        visible = false,
                        preOrderParams = null
                    )
                )
                updatePreOrderParams(
                    enabled = this.enabled,
                    params = this.preOrderParams
                )
            }
            OrderingUiEvent.PreOrderDateClear -> {
                sendUiEvent(
                    OrderingUiEvent.SetPopupMenuVisible(
                        visible = false,
                        preOrderParams = null
                    )
                )
                updatePreOrderParams(
                    enabled = false,
                    params = null
                )
            }
            OrderingUiEvent.PreOrderScheduleSelectClose -> {
                sendUiEvent(
                    OrderingUiEvent.SetPopupMenuVisible(
                        visible = false,
                        preOrderParams = null
                    )
                )
                sendUiEvent(
                    OrderingUiEvent.ToolbarLeftButtonVisible(
                        true
                    )
                )
            }
            // Only logs the start of ordering; no state changes.
            OrderingUiEvent.OnStartOrdering -> analytics.logOnStartOrdering()
            is OrderingUiEvent.OnFinishOrdering -> {
                // Reads the last finish result and the current LiveData values at the moment of
                // logging, so any of them can be null if they have not been loaded yet.
                analytics.logOnFinishOrdering(
                    orderProvider = ordersInteractor.lastFinishOrderResult?.provider,
                    orderType = when (paymentType) {
                        // Cash and card labels come from the Analytics helpers using the order's
                        // cash and card data; the two wallet types use fixed labels.
                        OrderPaymentType.CASH -> Analytics.Companion.validatePaymentCashType(cash = preOrderParams?.cash)
                        OrderPaymentType.CARD -> Analytics.Companion.validatePaymentCardType(card = preOrderParams?.paymentCard)
                        OrderPaymentType.GOOGLE_PAY -> "Google Pay"
                        OrderPaymentType.APPLE_PAY -> "Apple Pay"
                    },
                    deliveryType = preOrderParams?.deliveryType?.value,
                    pickUpPoint = preOrderParams?.deliveryType == PreOrderDeliveryType.DELIVERY && preOrderParams?.shopCheckoutVisible == true,
                    shopId = this@OrderingFragmentVM.shop.value?.shopId,
                    cartItems = cartItems.value,
                    deliveryPrice = deliveryPrice.value,
                    orderTotalPrice = orderTotalPrice.value
                )
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Sets preOrderTime to the shop's configured minutes for the given type string, falling
         * back to the configurator offset when the shop has no option for that type or the string
         * matches no known type. For example, TAKEAWAY with no takeaway option gives
         * getPreOrderTimeOffsetMin(). It assigns value directly, so it must run on the main
         * thread.
         */
        internal fun updateDeliveryTime(
            vm: OrderingFragmentVM,
            shop: Shop,
            type: String
        ) {
            vm.apply {
                val shopPermissions: ShopPermissions? = shop.permissions
                val preOrderDeliveryOptions = shopPermissions?.preOrderDeliveryOptions

                preOrderTime.value = when (type) {
                    PreOrderDeliveryType.DELIVERY.value -> preOrderDeliveryOptions?.delivery?.minutes
                        ?: configurator.getPreOrderTimeOffsetMin()
                    PreOrderDeliveryType.TAKEAWAY.value -> preOrderDeliveryOptions?.takeaway?.minutes
                        ?: configurator.getPreOrderTimeOffsetMin()
                    PreOrderDeliveryType.IN_PLACE.value -> preOrderDeliveryOptions?.inPlace?.minutes
                        ?: configurator.getPreOrderTimeOffsetMin()
                    else -> configurator.getPreOrderTimeOffsetMin()
                }
            }
        }

        /**
         * Refreshes the chains and then loads the cart for the chain's shop; either failure yields
         * null.
         */
        internal suspend fun OrderingFragmentVM.fetchCart(): List<CartItem>? {
            return shopsInteractor
                .refreshShopChains(
                    isPreOrderSupported = preOrderEnabled,
                    isDelayedSupported = configurator.isPendingShopAllowed()
                )
                .getOrNull()
                ?.let {
                    cartInteractor.loadCartItem(shopId = it.shopId)
                }?.getOrNull()
        }

        /**
         * Refreshes the chains and hands the chain result to block through flatMapSuspend,
         * wrapping block's Unit result in Success. The combined result is discarded, so callers
         * see only what block does.
         */
        internal suspend fun OrderingFragmentVM.fetchCurrentShopId(block: suspend (ShopChain?) -> Unit) {
            val shopChain = shopsInteractor.refreshShopChains(
                isPreOrderSupported = preOrderEnabled,
                isDelayedSupported = configurator.isPendingShopAllowed()
            )

            shopChain.flatMapSuspend {
                ua.com.wl.dlp.domain.Result.Success(block.invoke(it))
            }
        }
    }
}
