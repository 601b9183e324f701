/*
 * Binds the view model's search text to a text field and shows its paged cities in a lazy list.
 * Progress, empty and error messages come from the city selection state and the pager's refresh
 * load state. Tapping a row calls selectCity; the fragment, not this screen, reacts to the
 * outcome.
 */
package ua.com.wl.presentation.screens.city_selector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.UiState

/**
 * A search field over the list of cities; the consumer's native city is marked. Tapping a city
 * chooses it.
 */
@Composable
fun CitySelectorScreen(viewModel: CitySelectorFragmentVM) {
    // The field reads and writes the view model's flow, so the text lives in the view model rather
    // than in the composition.
    val search by viewModel.searchText.collectAsState()
    val state by viewModel.uiState.collectAsState()
    // Collected as LazyPagingItems; reading an index below asks the pager for more pages as
    // needed.
    val cities = viewModel.cities.collectAsLazyPagingItems()

    Column(Modifier.fillMaxSize()) {
        OutlinedTextField(
            value = search,
            onValueChange = { viewModel.searchText.value = it },
            label = { Text(stringResource(R.string.MAIN_CITY_SEARCH)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
        // Shown both while a city choice is being stored and while the first page of a search
        // loads.
        if (state is UiState.Loading || cities.loadState.refresh is LoadState.Loading) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        // The empty-search text appears only when the refresh is not loading and no cities are
        // present.
        if (cities.loadState.refresh is LoadState.NotLoading && cities.itemCount == 0) {
            Text(stringResource(R.string.STUB_EMPTY_SEARCH), Modifier.padding(16.dp))
        }
        (cities.loadState.refresh as? LoadState.Error)?.let {
            // Tapping the error text retries the failed load.
            Text(stringResource(R.string.NETWORK_ERROR), Modifier.clickable { cities.retry() }.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Rows are looked up by index; an item not yet loaded comes back null and its slot
            // draws nothing.
            items(cities.itemCount) { index ->
                val city = cities[index] ?: return@items
                // The native city is drawn in bold.
                Text(
                    text = city.name,
                    fontWeight = if (city.isNative) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.selectCity(city) }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                )
                // Every drawn row gets a divider below it.
                HorizontalDivider()
            }
        }
    }
}
