package ua.com.wl.presentation.screens.offers.rubrics.rubric

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.home.ui.observeAsState
import ua.com.wl.presentation.screens.offers.OffersScreenShimmer

/**
 * What the rubric's list shows besides its offers: placeholders while the first page loads, the
 * empty stub for a rubric without offers, the failure of a load.
 */
@Composable
fun RubricOffersFragment.RubricOffersContent() {
    val state = viewModelCallbacks?.pagingUiState?.observeAsState()?.value
    val modifier = Modifier.padding(16.dp)
    when {
        state is PagingUiState.Loading && state.showProgress -> OffersScreenShimmer(3)
        state is PagingUiState.Loaded && state.isEmpty ->
            Text(stringResource(R.string.STUB_EMPTY_OFFERS), modifier, textAlign = TextAlign.Center)
        state is PagingUiState.Failure ->
            Text(errorMessage(LocalContext.current, state.error), modifier, textAlign = TextAlign.Center)
    }
}
