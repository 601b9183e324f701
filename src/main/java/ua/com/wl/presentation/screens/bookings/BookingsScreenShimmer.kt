/*
 * Draws the loading placeholder for the bookings screen: a full-size, scrollable column with 12dp
 * of top padding that holds two BookShimmer items, each padded 16dp horizontally and 4dp
 * vertically.
 */
package ua.com.wl.presentation.screens.bookings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The scroll state is remembered across recompositions, so the placeholder keeps its scroll
 * position when it is redrawn.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingsScreenShimmer() = Column(
    modifier = Modifier
        .padding(top = 12.dp)
        .fillMaxSize()
        .verticalScroll(state = rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) { repeat(2) { BookShimmer(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) } }
