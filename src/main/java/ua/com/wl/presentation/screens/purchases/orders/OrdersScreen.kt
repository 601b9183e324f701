package ua.com.wl.presentation.screens.purchases.orders

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.offers.OffersScreenShimmer
import ua.com.wl.presentation.screens.purchases.PurchasesFragmentDirections
import ua.com.wl.presentation.screens.purchases.PurchasesFragmentVM

/**
 * The consumer's purchases, newest first: a row opens the purchase, its rating opens the rating.
 */
@Composable
fun OrdersScreen(viewModel: PurchasesFragmentVM, navController: NavController?) {
    val adapter = remember {
        OrdersAdapter(viewModel.configurator).apply {
            onItemClick = { navController?.navigate(PurchasesFragmentDirections.order(it.id)) }
            onRateClick = { navController?.navigate(PurchasesFragmentDirections.rateOrder(it.id)) }
        }
    }
    LaunchedEffect(adapter) { viewModel.pagedPurchases.collectLatest(adapter::submitData) }
    // The state comes again whenever pages are presented, so the item count read below is current.
    val scope = rememberCoroutineScope()
    val state = remember(adapter) { adapter.toPagingUiState(scope).asFlow() }.collectAsState(PagingUiState.NONE).value
    when {
        adapter.itemCount > 0 -> AndroidView(
            factory = { RecyclerView(it).apply { layoutManager = LinearLayoutManager(it); this.adapter = adapter } },
            modifier = Modifier.fillMaxSize(),
        )
        state is PagingUiState.Loaded -> Text(stringResource(R.string.STUB_EMPTY_ORDERS), Modifier.padding(24.dp))
        state is PagingUiState.Failure -> Text(errorMessage(LocalContext.current, state.error), Modifier.padding(24.dp))
        else -> shimmerLambda()
    }
}

/**
 * Placeholder of the purchases while their first page loads.
 */
@Composable
fun OrdersScreenShimmer() = OffersScreenShimmer(3)
