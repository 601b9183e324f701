/*
 * A lazy list with a header built from the chain LiveData and one clickable row per shop from the
 * shops UiState. Only a Success state contributes rows, and a tap navigates to that shop through
 * ChainFragmentDirections.
 */
package ua.com.wl.presentation.screens.chain

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.home.ui.observeAsState
import ua.com.wl.presentation.screens.main.canNavigate

/** The chain's name and description, then its shops; a shop opens the shop. */
@Composable
fun ChainScreen(viewModel: ChainFragmentVM, controller: NavController?) {
    // Null until the chain arrives, so the header first shows an empty title.
    val chain = viewModel.chain.observeAsState().value
    // Loading and Failure both give an empty list, so a failed load shows only the header.
    val shops = (viewModel.shops.observeAsState().value as? UiState.Success)?.data.orEmpty()
    LazyColumn(Modifier.fillMaxWidth()) {
        item {
            Column(Modifier.padding(16.dp)) {
                Text(chain?.name.orEmpty(), style = MaterialTheme.typography.titleLarge)
                chain?.description?.let { Text(it) }
            }
        }
        items(shops) { shop ->
            val directions = ChainFragmentDirections.Shop(shop.id)
            // Navigation happens only with a controller whose canNavigate accepts the action's id;
            // a null controller makes the row inert.
            Column(
                Modifier.fillMaxWidth()
                    .clickable { controller?.takeIf { it.canNavigate(directions.actionId) }?.navigate(directions) }
                    .padding(16.dp)
            ) {
                Text(shop.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
                // The address line is left out when the shop has none.
                shop.address?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        }
    }
}
