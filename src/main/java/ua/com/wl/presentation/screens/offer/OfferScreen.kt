/*
 * Draws the offer screen from the view model's LiveData in one scrolling column. While no offer is
 * stored, only a load failure with a back button can appear. Once an offer exists, the column
 * shows its texts, prices, bonuses and actions. Taps go to the view model's toggleFavourite and
 * incOfferPreOrderCounter and to the caller's preOrderWarnCallback.
 */
package ua.com.wl.presentation.screens.offer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.home.ui.observeAsState

/**
 * The offer: its name, descriptions, price (struck through beside a discount price), the bonuses
 * its first view gives, the favourite toggle and, where the shop takes pre-orders, adding it to the
 * cart. An offer that failed to load offers to go back.
 */
@Composable
fun OfferScreen(
    viewModel: OfferFragmentVM,
    spaceDetected: Boolean,
    navController: NavController?,
    preOrderWarnCallback: () -> Unit,
) {
    val offer = viewModel.offer.observeAsState().value
    val loadState = viewModel.loadState.observeAsState().value
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // Without an offer, a loading or idle state leaves the column blank. Only a Failure shows
        // the error and a way back.
        if (offer == null) {
            if (loadState is UiState.Failure) {
                Text(errorMessage(LocalContext.current, loadState.error))
                OutlinedButton(onClick = { navController?.navigateUp() }) { Text(stringResource(R.string.OFFER_BACK)) }
            }
            return@Column
        }
        // A missing name shows as empty text.
        Text(offer.name.orEmpty(), style = MaterialTheme.typography.titleLarge)
        offer.about?.let { Text(it) }
        offer.description?.let { Text(it, Modifier.padding(top = 8.dp)) }
        // For example, a discount "80" with a price "100" shows 80 first and then 100 struck
        // through. Without a discount, the price is shown plain.
        offer.discountPrice?.let { Text(it, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleMedium) }
        offer.price?.let {
            Text(it, textDecoration = if (offer.discountPrice != null) TextDecoration.LineThrough else null)
        }
        offer.bonusesForView?.let {
            // The same amount is shown with one of two labels, depending on whether it was already
            // collected.
            val text = if (offer.isBonusesCollected) R.string.OFFER_BONUSES_COLLECTED else R.string.OFFER_BONUSES_FOR_VIEW
            Text(stringResource(text, it), Modifier.padding(top = 8.dp))
        }
        OutlinedButton(onClick = { viewModel.toggleFavourite(offer) }, Modifier.padding(top = 8.dp)) {
            Text(stringResource(if (offer.isFavourite) R.string.OFFER_REMOVE_FROM_FAVOURITES else R.string.OFFER_ADD_TO_FAVOURITES))
        }
        // loginWithoutRegistration is read through .value, not observed. A later change to it does
        // not by itself recompose this check.
        if (viewModel.isCartEnabled && viewModel.isPreOrderAllowed && viewModel.loginWithoutRegistration.value != true) {
            // The counter is raised before the warning callback runs.
            Button(onClick = { viewModel.incOfferPreOrderCounter(); preOrderWarnCallback() }) {
                Text(stringResource(R.string.OFFER_ADD_TO_CART))
            }
        }
        // When spaceDetected is true, 72 dp of blank space is added at the end of the column.
        if (spaceDetected) Spacer(Modifier.height(72.dp))
    }
}
