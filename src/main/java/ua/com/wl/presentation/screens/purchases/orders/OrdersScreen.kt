package ua.com.wl.presentation.screens.purchases.orders

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.dlp.utils.errorMessage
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
    val refresh = adapter.loadStateFlow.collectAsState(null).value?.refresh
    val count = remember(adapter) { adapter.onPagesUpdatedFlow.map { adapter.itemCount } }.collectAsState(0).value
    when {
        count > 0 -> AndroidView(
            factory = { RecyclerView(it).apply { layoutManager = LinearLayoutManager(it); this.adapter = adapter } },
            modifier = Modifier.fillMaxSize(),
        )
        // The mediator reports an empty first page as NoElementsException.
        refresh is LoadState.NotLoading || (refresh as? LoadState.Error)?.error is NoElementsException ->
            Text(stringResource(R.string.STUB_EMPTY_ORDERS), Modifier.padding(24.dp))
        refresh is LoadState.Error -> Text(errorMessage(LocalContext.current, refresh.error), Modifier.padding(24.dp))
        else -> shimmerLambda()
    }
}

/**
 * Placeholder of the purchases while their first page loads.
 */
@Composable
fun OrdersScreenShimmer() = OffersScreenShimmer(3)
