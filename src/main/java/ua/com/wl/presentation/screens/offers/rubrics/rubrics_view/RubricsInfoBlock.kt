/*
 * Draws the header above the rubrics. The current shop comes from viewModel.shops, and its name,
 * address and schedule are separate clickable texts wired to the caller's three callbacks. The
 * rubrics shimmer appears below them while pagingUiState is Loading. No shop line is drawn until a
 * shop is present, and a missing address or schedule simply omits that line.
 */
package ua.com.wl.presentation.screens.offers.rubrics.rubrics_view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.home.ui.observeAsState
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentVM
import ua.com.wl.presentation.screens.offers.rubrics.RubricsScreenShimmer

/**
 * The header of the offers: the current shop (its name leads to the shop, its address and hours
 * open the shop's header dialog), and the shimmer while the rubrics load.
 */
@Composable
fun RubricsInfoBlock(
    viewModel: RubricsFragmentVM,
    onShopClick: () -> Unit,
    onAddressClick: () -> Unit,
    onScheduleClick: () -> Unit,
) {
    val shop = viewModel.shops.observeAsState().value
    val state = viewModel.pagingUiState.observeAsState().value
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        if (shop != null) {
            Text(shop.name.orEmpty(), Modifier.clickable(onClick = onShopClick), style = MaterialTheme.typography.titleMedium)
            shop.address?.let { Text(it, Modifier.clickable(onClick = onAddressClick)) }
            shop.schedule?.let { Text(it, Modifier.clickable(onClick = onScheduleClick)) }
        }
        // Every Loading state shows the shimmer here, whatever its showProgress value.
        if (state is PagingUiState.Loading) RubricsScreenShimmer()
    }
}
