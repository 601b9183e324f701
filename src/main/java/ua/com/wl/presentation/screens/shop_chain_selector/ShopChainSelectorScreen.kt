/*
 * Draws the selector from ShopChainSelectorFragmentVM: a city line with a change button, a search
 * button, the load state, and then the chains or shops of the last Success in one lazy list. Taps
 * become ShopChainUiEvent values passed to onEvent. The retry and all-chains links are the
 * exception and call load and backToChains directly. ShopChainDetails decides which detail buttons
 * appear, and ShopRow is shared with the search screen.
 */
package ua.com.wl.presentation.screens.shop_chain_selector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

/**
 * Which detail screens the tab can open from the selector.
 */
data class ShopChainDetails(val chainInfo: Boolean, val shopInfo: Boolean, val shopMap: Boolean)

/**
 * Recomposes on every uiState change; while the state is Loading, Failure or NONE there is no
 * content, so only the header rows and the progress or error line are drawn.
 */
@Composable
fun ShopChainSelectorScreen(viewModel: ShopChainSelectorFragmentVM, details: ShopChainDetails) {
    val state by viewModel.uiState.collectAsState()
    /**
     * Only a Success carries content, so the lists vanish during a reload and come back with its
     * result.
     */
    val content = (state as? UiState.Success)?.data
    val onEvent = viewModel::onEvent

    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label needs a non-blank city name; a missing or blank name leaves the text empty
            // while the change button stays.
            Text(
                text = content?.city?.name?.takeIf { it.isNotBlank() }
                    ?.let { stringResource(R.string.MAIN_CITY_LABEL, it) } ?: "",
                modifier = Modifier.weight(1f),
            )
            // Only sends the event; the fragment turns it into navigation to the city selector.
            TextButton(onClick = { onEvent(ShopChainUiEvent.SelectCity) }) {
                Text(stringResource(R.string.MAIN_CHANGE_CITY))
            }
        }
        OutlinedButton(
            onClick = { onEvent(ShopChainUiEvent.SearchShop) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        ) {
            Text(stringResource(R.string.MAIN_SHOP_SEARCH))
        }
        // The failure text doubles as a retry: tapping it calls load, which cancels any running
        // load first.
        when (val current = state) {
            is UiState.Loading -> LinearProgressIndicator(Modifier.fillMaxWidth().padding(top = 8.dp))
            is UiState.Failure -> Text(
                text = errorMessage(LocalContext.current, current.error),
                modifier = Modifier.clickable { viewModel.load() }.padding(16.dp),
            )
            else -> Unit
        }
        // Leaves the column here when there is no content, so the all-chains link, the empty note
        // and the list appear only for a Success.
        if (content == null) return@Column
        // A chosen chain means shops are listed; this link calls backToChains, the same step that
        // Back takes.
        if (content.chainId != null) {
            Text(
                text = stringResource(R.string.MAIN_ALL_CHAINS),
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier.clickable { viewModel.backToChains() }.padding(16.dp),
            )
        }
        // Shown above the list, which is then composed empty.
        if (content.chains.isEmpty() && content.shops.isEmpty()) {
            Text(stringResource(R.string.MAIN_NO_SHOPS), Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Keys get a prefix because chains and shops share one LazyColumn, whose keys must be
            // unique; a chain and a shop with id 7 give "chain7" and "shop7". Tapping the row
            // sends chain.chainId, not the key's id, and the view model reloads with that chain's
            // shops.
            items(content.chains, key = { "chain${it.id}" }) { chain ->
                Row(
                    Modifier.fillMaxWidth().clickable { onEvent(ShopChainUiEvent.SelectChain(chain.chainId)) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(chain.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
                        // A null description adds no second line.
                        chain.description?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                    // The details button appears only when the tab's graph has the chain screen,
                    // and it opens that screen for chain.chainId.
                    if (details.chainInfo) {
                        TextButton(onClick = { onEvent(ShopChainUiEvent.ChainInfo(chain.chainId)) }) {
                            Text(stringResource(R.string.MAIN_DETAILS))
                        }
                    }
                }
                HorizontalDivider()
            }
            // Each shop row sends SelectShop on tap; the view model then makes it the current shop
            // and sends GoHome.
            items(content.shops, key = { "shop${it.id}" }) { shop ->
                ShopRow(shop, details, onEvent)
                HorizontalDivider()
            }
        }
    }
}

/**
 * A shop of the list: tapping it chooses it.
 */
@Composable
fun ShopRow(shop: Shop, details: ShopChainDetails, onEvent: (ShopChainUiEvent) -> Unit) {
    // The whole row is clickable, while the detail buttons inside take their own taps, so pressing
    // a button does not choose the shop.
    Row(
        Modifier.fillMaxWidth().clickable { onEvent(ShopChainUiEvent.SelectShop(shop.id)) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(Modifier.weight(1f)) {
            Text(shop.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
            // A null address adds no second line.
            shop.address?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
        // With every flag false, as the search screen passes them, only the name, the address and
        // the row tap remain.
        if (details.shopInfo) {
            TextButton(onClick = { onEvent(ShopChainUiEvent.ShopInfo(shop.id)) }) {
                Text(stringResource(R.string.MAIN_DETAILS))
            }
        }
        if (details.shopMap) {
            TextButton(onClick = { onEvent(ShopChainUiEvent.ShopMap(shop.id)) }) {
                Text(stringResource(R.string.MAIN_SHOP_MAP))
            }
        }
    }
}
