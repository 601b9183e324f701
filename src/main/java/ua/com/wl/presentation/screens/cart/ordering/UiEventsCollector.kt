/*
 * Turns the view model's stream of ordering UI events into changes to its pre-order state.
 * collectEvents suspends for as long as uiEvents keeps emitting, so it must be called from a
 * coroutine. Each field event copies the shop's stored preOrderParams with one or more fields
 * replaced, then hands the result to updatePreOrderParams. Submit and delete go to the view
 * model's createPreOrder and deletePreOrder. Cancel resets the time offset and rebuilds the
 * params.
 */
package ua.com.wl.presentation.screens.cart.ordering

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ua.com.wl.dlp.data.db.entities.shop.extensions.deliveryWindow

internal class UiEventsCollector(
    private val vm: OrderingFragmentVM
) {

    suspend fun collectEvents() {
        // Events are taken in turn, each one's params stored before the next is taken. Submit and
        // delete are launched in viewModelScope.
        vm.uiEvents.collect { event ->
            when (event) {
                // A null emission is skipped and leaves the params untouched.
                null -> Unit
                is OrderingUiEvent.SUBMIT -> vm.viewModelScope.launch { vm.createPreOrder() }
                is OrderingUiEvent.CANCEL -> {
                    // Cancel restores the configured offset, then replaces the params with freshly
                    // built ones and does not ask for the dialog.
                    vm.preOrderTime.value = vm.configurator.getPreOrderTimeOffsetMin()
                    vm.updatePreOrderParams(false, vm.buildPreOrderParams())
                }
                is OrderingUiEvent.DELETE -> vm.viewModelScope.launch { vm.deletePreOrder() }
                else -> {
                    // Every other event starts from the shop returned by fetchShop and copies its
                    // preOrderParams, so a field keeps the shop's stored value unless this event
                    // replaces it.
                    val shop = vm.fetchShop()
                    // Only a DateTime event sets this, so only an explicitly chosen date and time
                    // asks updatePreOrderParams to show the dialog.
                    var needUpdateUI = false
                    val params = shop?.let {
                        when (event) {
                            is OrderingUiEvent.DateTime -> {
                                needUpdateUI = true
                                shop.preOrderParams?.copy(date = event.date, _time = event.time)
                            }
                            is OrderingUiEvent.TimeAsSoonAsPossible -> {
                                // updateDeliveryTime runs first, and preOrderTime is read only
                                // after it, with the configured offset used while it is null. The
                                // window's date and time then replace those in the params.
                                vm.updateDeliveryTime(shop, shop.preOrderParams?._deliveryType?.value)
                                shop.deliveryWindow(
                                    vm.configurator.useRuLocale(),
                                    vm.preOrderTime.value ?: vm.configurator.getPreOrderTimeOffsetMin()
                                ).let { (date, time) ->
                                    shop.preOrderParams?.copy(date = date, _time = time)
                                }
                            }
                            is OrderingUiEvent.Comment -> shop.preOrderParams?.copy(comment = event.comment)
                            is OrderingUiEvent.DeliveryType -> {
                                // A new delivery type also resets the date and time to the new
                                // window and clears paymentMethod, so a method chosen under the
                                // old type is not carried over.
                                vm.updateDeliveryTime(shop, event.type.value)
                                shop.deliveryWindow(
                                    vm.configurator.useRuLocale(),
                                    vm.preOrderTime.value ?: vm.configurator.getPreOrderTimeOffsetMin()
                                ).let { (date, time) ->
                                    shop.preOrderParams?.copy(
                                        date = date,
                                        _time = time,
                                        _deliveryType = event.type,
                                        paymentMethod = null
                                    )
                                }
                            }
                            is OrderingUiEvent.StreetName -> shop.preOrderParams?.copy(street = event.streetName)
                            is OrderingUiEvent.HouseNumber -> shop.preOrderParams?.copy(
                                streetNumber = event.streetNumber
                            )
                            is OrderingUiEvent.HouseEntrance -> shop.preOrderParams?.copy(
                                houseEntrance = event.houseEntrance
                            )
                            is OrderingUiEvent.IntercomCode -> shop.preOrderParams?.copy(
                                intercomCode = event.intercomCode
                            )
                            is OrderingUiEvent.FloorNumber -> shop.preOrderParams?.copy(floor = event.floor)
                            is OrderingUiEvent.OfficeNumber -> shop.preOrderParams?.copy(office = event.office)
                            is OrderingUiEvent.NumberTable -> shop.preOrderParams?.copy(
                                tableNumber = event.tableNumber
                            )
                            is OrderingUiEvent.PersonsCount -> shop.preOrderParams?.copy(
                                persons = event.persons
                            )
                            is OrderingUiEvent.PaymentMethod -> shop.preOrderParams?.copy(
                                paymentMethod = event.paymentMethodState
                            )
                            is OrderingUiEvent.PaymentBanknote -> shop.preOrderParams?.copy(
                                changeFrom = event.changeFrom
                            )
                            is OrderingUiEvent.OperatorCallback -> shop.preOrderParams?.copy(
                                isShouldCallback = event.isShouldCallback
                            )
                            else -> shop.preOrderParams
                        }
                    }
                    // params is null when the shop or its preOrderParams is null, and freshly
                    // built params are used then. For example, a Comment event for a shop without
                    // preOrderParams sends buildPreOrderParams() with showDialog false.
                    vm.updatePreOrderParams(
                        showDialog = needUpdateUI,
                        params = params ?: vm.buildPreOrderParams()
                    )
                }
            }
        }
    }

}
