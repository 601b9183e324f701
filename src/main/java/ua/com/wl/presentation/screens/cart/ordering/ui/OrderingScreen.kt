/*
 * Renders the ordering form from three streams: the view model's shop (with its preOrderParams),
 * the cart events, and the cart offers of that shop. The screen keeps no copy of the order's
 * choices. Every row reads from params, and every edit goes back as an OrderingUiEvent, so a
 * choice shows up only after the view model has changed the shop's params. The delivery price and
 * the total are computed anew on each recomposition from the shop and the cart.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ua.com.wl.data.extensions.getAvailablePaymentMethods
import ua.com.wl.data.extensions.preOrderDeliveryTypes
import ua.com.wl.data.extensions.title
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.presentation.screens.cart.ordering.DeliveryPriceCalculator
import ua.com.wl.presentation.screens.cart.ordering.DeliveryPriceMapper
import ua.com.wl.presentation.screens.cart.ordering.OrderTotalPriceCalculator
import ua.com.wl.presentation.screens.cart.ordering.OrderingFragmentVM
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent
import ua.com.wl.presentation.screens.cart.ordering.showOrderingDateTimeBottomSheetDialog
import ua.com.wl.presentation.screens.cart.ordering.showOrderingDeliveryTypeBottomSheetDialog
import ua.com.wl.presentation.screens.cart.ordering.showOrderingPaymentTypeBottomSheetDialog
import ua.com.wl.presentation.screens.cart.ordering.showOrderingPersonCountBottomSheetDialog
import ua.com.wl.utils.formatTime

/**
 * The ordering screen: the cart's offers, then a row for each choice (delivery type, ready time,
 * persons, payment) opening its bottom sheet, the comment, the delivery price and total, and the
 * confirm button. Each choice goes to the view model as an OrderingUiEvent.
 */
@Composable
fun OrderingScreen(viewModel: OrderingFragmentVM) {
    // Read during composition, because the click lambdas that open the bottom sheets cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    // A shop equals itself whatever its params, so they are followed beside it.
    val shopAndParams by remember { viewModel.shop.asFlow().map { it to it?.preOrderParams } }.collectAsState(null to null)
    // Until the first emission both are null, so every choice shows the NOT_CHOSEN text and no
    // address or table fields appear.
    val (shop, params) = shopAndParams
    // Remembered without a key, so the cart stream is built once for as long as the screen stays
    // in composition.
    val cart by remember { viewModel.cartInteractor.cartEvents() }.collectAsState(null)
    // Keyed on the shop id, so a different shop starts a new offers observation; while the shop is
    // null the list stays empty.
    val offers by remember(shop?.id) {
        shop?.let { viewModel.cartInteractor.observeCartOffers(it.id) } ?: flowOf(emptyList())
    }.collectAsState(emptyList())
    val notChosen = stringResource(R.string.NOT_CHOSEN)
    // Not remembered, so it follows every new shop or cart value; a negative result hides the
    // price row below.
    val deliveryPrice = DeliveryPriceCalculator(DeliveryPriceMapper(shop), cart)
    // Starting the ordering also sets the params up for the shop's choices.
    LaunchedEffect(Unit) { viewModel.sendUiEvent(OrderingUiEvent.OnStartOrdering) }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // A null name prints as an empty string, leaving only "× count".
        offers.forEach { Text("${it.name.orEmpty()} × ${it.preOrderCount}") }
        // A click does nothing while the shop is null; otherwise the sheet lists the second
        // element of the pair from preOrderDeliveryTypes.
        Choice(stringResource(R.string.DELIVERY_TYPE), params?.deliveryType?.let { stringResource(it.title) } ?: notChosen) {
            val current = shop ?: return@Choice
            showOrderingDeliveryTypeBottomSheetDialog(context, preOrderDeliveryTypes(context, current).second) {
                viewModel.sendUiEvent(OrderingUiEvent.DeliveryType(it))
            }
        }
        // The date is shown followed by the time, or by nothing if the time is null; with no date
        // the row shows NOT_CHOSEN even if a time is set.
        Choice(stringResource(R.string.ORDERING_DATE_TIME), params?.date?.let { "$it ${params?.time.orEmpty()}" } ?: notChosen) {
            // The sheet starts from the view model's preOrderTime and falls back to the
            // configurator's offset when that is null. The picked time is formatted before it is
            // sent.
            showOrderingDateTimeBottomSheetDialog(
                viewModel.configurator, context, shop,
                viewModel.preOrderTime.value ?: viewModel.configurator.getPreOrderTimeOffsetMin()
            ) { time, date -> viewModel.sendUiEvent(OrderingUiEvent.DateTime(date, formatTime(time))) }
        }
        // The stored count is shown as it is; MAX_PERSONS caps the sheet's choices.
        Choice(stringResource(R.string.PERSONS_COUNT), params?.personCount ?: notChosen) {
            showOrderingPersonCountBottomSheetDialog(context, MAX_PERSONS) { viewModel.sendUiEvent(OrderingUiEvent.PersonsCount(it)) }
        }
        Choice(stringResource(R.string.PAYMENT_METHOD), params?.paymentMethod?.let { stringResource(it.title) } ?: notChosen) {
            // The methods depend on the delivery type currently chosen; with no shop the list is
            // empty and the sheet still opens, with nothing to pick.
            val methods = shop?.getAvailablePaymentMethods(params?.deliveryType).orEmpty()
            showOrderingPaymentTypeBottomSheetDialog(context, methods) { viewModel.sendUiEvent(OrderingUiEvent.PaymentMethod(it)) }
        }
        // Address fields appear only for DELIVERY and the table number only for IN_PLACE. Other
        // types, or no type at all, add no fields here, though the comment field below always
        // shows.
        when (params?.deliveryType) {
            PreOrderDeliveryType.DELIVERY -> {
                // Each keystroke sends its own event, so the view model gets every intermediate
                // value.
                Field(R.string.ORDER_STREET, params?.street) { viewModel.sendUiEvent(OrderingUiEvent.StreetName(it)) }
                Field(R.string.ORDER_HOUSE, params?.house) { viewModel.sendUiEvent(OrderingUiEvent.HouseNumber(it)) }
                Field(R.string.ORDER_ENTRANCE, params?.entrance) { viewModel.sendUiEvent(OrderingUiEvent.HouseEntrance(it)) }
                Field(R.string.ORDER_INTERCOM, params?.intercomCode) { viewModel.sendUiEvent(OrderingUiEvent.IntercomCode(it)) }
                Field(R.string.ORDER_FLOOR, params?.floor) { viewModel.sendUiEvent(OrderingUiEvent.FloorNumber(it)) }
                Field(R.string.ORDER_OFFICE, params?.office) { viewModel.sendUiEvent(OrderingUiEvent.OfficeNumber(it)) }
            }
            PreOrderDeliveryType.IN_PLACE ->
                Field(R.string.ORDER_TABLE_NUMBER, params?.tableNumber) { viewModel.sendUiEvent(OrderingUiEvent.NumberTable(it)) }
            else -> Unit
        }
        Field(R.string.ORDER_COMMENT, params?.comment) { viewModel.sendUiEvent(OrderingUiEvent.Comment(it)) }
        // -1: the delivery type has no delivery prices.
        if (deliveryPrice >= 0) Text("${stringResource(R.string.DELIVERY_PRICE)}: %.2f".format(deliveryPrice), Modifier.padding(top = 8.dp))
        // The cart total may be null and the delivery price may be negative. Both go straight to
        // OrderTotalPriceCalculator, and format uses the default locale, so the decimal separator
        // may be a comma.
        Text(
            "${stringResource(R.string.ORDER_TOTAL)}: %.2f".format(OrderTotalPriceCalculator(cart?.totalPrice, deliveryPrice)),
            style = MaterialTheme.typography.titleMedium
        )
        // Submits whatever the params hold; this screen does no validation before sending.
        Button(onClick = { viewModel.sendUiEvent(OrderingUiEvent.SUBMIT) }, Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(stringResource(R.string.CONFIRM))
        }
    }
}

/**
 * Upper bound handed to the persons sheet.
 */
private const val MAX_PERSONS = 20

/** A text field that starts from the stored value and hands each change on. */
@Composable
private fun Field(label: Int, stored: String?, onChange: (String) -> Unit) {
    // Keyed on the stored value, so a new value from the view model replaces what is shown. While
    // it stays the same, the typed text is kept here, so recompositions between events do not wipe
    // what the user typed.
    var value by remember(stored) { mutableStateOf(stored.orEmpty()) }
    OutlinedTextField(
        value = value,
        onValueChange = {
            value = it
            onChange(it)
        },
        label = { Text(stringResource(label)) },
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
    )
}

/**
 * A titled row showing the current choice. The click handler is applied before the padding, so the
 * padded area reacts to taps too.
 */
@Composable
private fun Choice(title: String, value: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.labelMedium)
        Text(value)
    }
}
