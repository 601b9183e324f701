package ua.com.wl.presentation.screens.purchases.pre_orders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.presentation.screens.purchases.PurchasesFragmentDirections
import ua.com.wl.presentation.screens.purchases.PurchasesFragmentVM
import ua.com.wl.presentation.screens.purchases.orders.progressItemLambda

/**
 * The consumer's pre-orders, newest first, with their state; a row opens the pre-order.
 */
@Composable
fun PreOrdersScreen(viewModel: PurchasesFragmentVM, navController: NavController?) {
    val preOrders = viewModel.pagedOrderHistory.collectAsLazyPagingItems()
    if (preOrders.itemCount == 0 && preOrders.loadState.refresh is LoadState.NotLoading) {
        Text(stringResource(R.string.STUB_EMPTY_PRE_ORDERS), Modifier.padding(24.dp))
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        items(preOrders.itemCount) { index ->
            preOrders[index]?.let { preOrder ->
                PreOrderRow(preOrder) { navController?.navigate(PurchasesFragmentDirections.preOrder(preOrder.id)) }
            }
        }
        if (preOrders.loadState.append is LoadState.Loading) item(content = progressItemLambda)
    }
}

@Composable
private fun PreOrderRow(preOrder: BasePreOrderResponse, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(stringResource(R.string.ORDER_NUMBER, preOrder.id.toString()), style = MaterialTheme.typography.titleMedium)
        Text(listOfNotNull(preOrder.shop?.name, preOrder.date, preOrder.time).joinToString(" "))
        Text(stringResource(R.string.currency_symbols, preOrder.totalPrice.orEmpty()))
        Text(preOrder.status?.value.orEmpty())
    }
}
