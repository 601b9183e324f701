/*
 * Draws the selector from its state alone, showing a spinner, an error, a not-found text or the
 * list, checked in that order. A tap on a row puts the City into the saved state of the back stack
 * entry below under "city" and then pops the selector. The screen below reads the choice from
 * there.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.Navigation

import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage

/**
 * The list of cities; choosing one hands it back to the sign-up screen (under "city") and closes
 * the selector.
 */
@Composable
fun AuthCitySelectorScreen(state: AuthCitySelectorUiState) {
    val view = LocalView.current
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize()) {
        // The order matters. The spinner shows only while nothing is listed yet, so a new search
        // keeps the old list visible, and an error wins over any cities still held after a failed
        // load.
        when {
            state.isLoading && state.cities.isEmpty() ->
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            state.error != null ->
                Text(text = errorMessage(context, state.error), modifier = Modifier.align(Alignment.Center).padding(24.dp))
            state.cities.isEmpty() ->
                Text(text = stringResource(R.string.CITIES_NOT_FOUND), modifier = Modifier.align(Alignment.Center))
            else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows are keyed by id so they keep their identity when a search changes the list;
                // the city chosen so far is shown in bold.
                items(state.cities, key = { it.id }) { city ->
                    Text(
                        text = city.name,
                        fontWeight = if (city.id == state.selectedCityId) FontWeight.Bold else FontWeight.Normal,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                val navController = Navigation.findNavController(view)
                                // With no previous entry nothing is handed back, yet the selector
                                // still closes.
                                navController.previousBackStackEntry?.savedStateHandle?.set("city", city)
                                navController.popBackStack()
                            }
                            .padding(horizontal = 24.dp, vertical = 16.dp)
                    )
                    HorizontalDivider()
                }
            }
        }
    }
}
