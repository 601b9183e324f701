/*
 * Draws the pre-order from PreOrderFragmentVM, and passes taps on receipt lines and on the pay
 * button to the caller's callbacks. While no pre-order is present, the column shows only the
 * failure message, if there is one. A payment that exists and is not paid switches the title and
 * adds the pay button; a missing payment counts as nothing to pay.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.UiState

/**
 * The pre-order: its number, shop, time, receipt lines and total; an online payment not yet paid
 * says so and offers to pay.
 */
@Composable
fun PreOrderScreen(
    viewModel: PreOrderFragmentVM,
    openOffer: (Int) -> Unit,
    onPay: (PreOrderResponse) -> Unit,
) {
    val preOrder = viewModel.preOrder.collectAsState().value
    val loadState = viewModel.loadState.collectAsState().value
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        if (preOrder == null) {
            // Loading and idle states leave the column empty.
            if (loadState is UiState.Failure) Text(errorMessage(LocalContext.current, loadState.error))
            return@Column
        }
        val payment = preOrder.payment
        // A payment present with isPaid false gives the not-paid title; a null or paid payment
        // gives the created title. Both titles take the pre-order id.
        val title = if (payment != null && !payment.isPaid) R.string.PRE_ORDER_NOT_PAID_TITLE else R.string.PRE_ORDER_CREATED_TITLE_NUMBER
        Text(stringResource(title, preOrder.id), style = MaterialTheme.typography.titleLarge)
        preOrder.shop?.let { Text(it.name) }
        Text("${preOrder.date.orEmpty()} ${preOrder.time.orEmpty()}")
        // Tapping a line opens that line's offer by its id.
        preOrder.receipt.forEach { line ->
            Text("${line.offer.name} × ${line.count}", Modifier.padding(top = 8.dp).clickable { openOffer(line.offer.id) })
        }
        preOrder.totalPrice?.let { Text(it, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleMedium) }
        // Same condition as the title, so the button appears only with the not-paid title.
        if (payment != null && !payment.isPaid) {
            Button(onClick = { onPay(preOrder) }, Modifier.padding(top = 8.dp)) { Text(stringResource(R.string.PAY)) }
        }
    }
}
