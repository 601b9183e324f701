/*
 * Every case is either a singleton object for a bare signal or a data class holding just the
 * values that one change needs. Because the class is sealed, a `when` over it can be exhaustive,
 * so adding a case makes each such `when` handle it. The field events carry nullable values, so
 * the receiver has to accept null as well as text.
 */
package ua.com.wl.presentation.screens.cart.ordering

import com.google.android.gms.maps.model.LatLng
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Shop

/**
 * What the ordering screen and its bottom sheets tell OrderingFragmentVM, and what it sends back.
 */
sealed class OrderingUiEvent {
    object ToolbarBackClicked : OrderingUiEvent()
    data class ToolbarLeftButtonVisible(val visible: Boolean) : OrderingUiEvent()
    /**
     * Carries the current params along with the visibility, so the receiver needs no separate
     * lookup.
     */
    data class SetPopupMenuVisible(val visible: Boolean, val preOrderParams: ShopPreOrderParams?) : OrderingUiEvent()
    /**
     * All three parts are nullable; any of them may be missing on its own.
     */
    data class YandexMapAddress(val uiLatLng: LatLng?, val searchAddressResult: String?, val uiAddress: String?) : OrderingUiEvent()
    object YandexMapGeoClicked : OrderingUiEvent()
    object DeliveryAddressGeoEdit : OrderingUiEvent()
    object PlacesSearchClose : OrderingUiEvent()
    /**
     * The schedule kind is passed as a plain String, not an enum.
     */
    data class PreOrderScheduleDateSelect(val shop: Shop, val type: String) : OrderingUiEvent()
    object PreOrderScheduleSelectClose : OrderingUiEvent()
    data class PreOrderDateChange(val enabled: Boolean, val preOrderParams: ShopPreOrderParams?) : OrderingUiEvent()
    object PreOrderDateClear : OrderingUiEvent()
    /**
     * isPickUpPoint defaults to false; OrderingScreen sends only the type, so its events always
     * carry false.
     */
    data class DeliveryType(val type: PreOrderDeliveryType, val isPickUpPoint: Boolean = false) : OrderingUiEvent()
    /**
     * The order is date, then time. OrderingScreen gets (time, date) from its sheet and swaps them
     * when it builds this event.
     */
    data class DateTime(val date: String?, val time: String?) : OrderingUiEvent()
    object TimeAsSoonAsPossible : OrderingUiEvent()
    data class Comment(val comment: String?) : OrderingUiEvent()
    data class StreetName(val streetName: String?) : OrderingUiEvent()
    data class HouseNumber(val streetNumber: String?) : OrderingUiEvent()
    data class HouseEntrance(val houseEntrance: String?) : OrderingUiEvent()
    data class IntercomCode(val intercomCode: String?) : OrderingUiEvent()
    data class FloorNumber(val floor: String?) : OrderingUiEvent()
    data class OfficeNumber(val office: String?) : OrderingUiEvent()
    data class NumberTable(val tableNumber: String?) : OrderingUiEvent()
    data class PersonsCount(val persons: String?) : OrderingUiEvent()
    data class PaymentMethod(val paymentMethodState: PreOrderPaymentMethod?) : OrderingUiEvent()
    data class PaymentBanknote(val changeFrom: String?) : OrderingUiEvent()
    data class OperatorCallback(val isShouldCallback: Boolean) : OrderingUiEvent()
    object FastOrderClicked : OrderingUiEvent()
    object OpenFastOrderDialog : OrderingUiEvent()
    /**
     * OrderingScreen sends this once, from a LaunchedEffect(Unit), when it enters composition.
     */
    object OnStartOrdering : OrderingUiEvent()
    /**
     * Pairs the payment type with the params that were current when ordering finished.
     */
    data class OnFinishOrdering(val paymentType: OrderPaymentType, val preOrderParams: ShopPreOrderParams?) : OrderingUiEvent()
    object OrderingSuccess : OrderingUiEvent()
    /**
     * Sent by OrderingScreen's confirm button.
     */
    object SUBMIT : OrderingUiEvent()
    object CANCEL : OrderingUiEvent()
    object DELETE : OrderingUiEvent()
}

/** How an order is paid, as OnFinishOrdering logs it. */
enum class OrderPaymentType { CASH, CARD, GOOGLE_PAY, APPLE_PAY }
