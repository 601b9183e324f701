/*
 * Renders one promotion as a lazy list: a header item with the name, formatted percent and
 * optional description, then one entry per paged offer. It reads uiState, the promotion and the
 * business data from the view model, and the offers as lazy paging items. Until the promotion is
 * loaded, only an error with a back button can appear. The add-to-cart button needs both
 * isCartEnabled and the business's isPreOrderEnabled.
 */
package ua.com.wl.presentation.screens.promotion

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.home.ui.observeAsState
import ua.com.wl.presentation.views.binding.AttrsPromotion

/**
 * The promotion: its name, percent and description, then its offers, each with its price and,
 * where [isCartEnabled] and the business takes pre-orders, adding it to the cart. A promotion that
 * failed to load offers to go back.
 */
@Composable
fun PromotionScreen(viewModel: PromotionFragmentVM, isCartEnabled: Boolean, onBack: () -> Unit, onAddToCart: (Offer) -> Unit) {
    val state = viewModel.uiState.observeAsState().value
    val promotion = viewModel.promotionLiveData.observeAsState().value
    // Null business data counts as pre-orders being off.
    val preOrders = viewModel.businessData.observeAsState().value?.isPreOrderEnabled == true
    val offers = viewModel.offers.collectAsLazyPagingItems()
    LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
        if (promotion == null) {
            // A failure may come wrapped in UiState.Empty, so it is unwrapped first:
            // Empty(Failure(e)) and Failure(e) both give the failure, while Loading or any other
            // state gives null and an empty list.
            val failure = ((state as? UiState.Empty)?.state ?: state) as? UiState.Failure
            if (failure != null) item {
                Text(errorMessage(LocalContext.current, failure.error))
                OutlinedButton(onClick = onBack) { Text(stringResource(R.string.OFFER_BACK)) }
            }
            // Ends the list builder early, so no header or offer items are added.
            return@LazyColumn
        }
        item {
            Text(promotion.name, style = MaterialTheme.typography.titleLarge)
            Text(AttrsPromotion.formatPercent(promotion.percent), style = MaterialTheme.typography.titleMedium)
            promotion.description?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
        }
        // Placeholder positions read as null and draw nothing until their page loads.
        items(offers.itemCount) { index ->
            offers[index]?.let { offer ->
                Text(offer.name.orEmpty(), Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleMedium)
                (offer.discountPrice ?: offer.price)?.let { Text(it) }
                // An offer shows its discount price when it has one, else its regular price, and
                // no price line when both are null.
                if (isCartEnabled && preOrders) Button(onClick = { onAddToCart(offer) }) { Text(stringResource(R.string.OFFER_ADD_TO_CART)) }
            }
        }
    }
}
