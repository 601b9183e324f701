/*
 * Exposes the bookings shimmer placeholder as a stored composable value.
 */
package ua.com.wl.presentation.screens.bookings

import androidx.compose.runtime.Composable

val bookingsFragmentLambda: @Composable () -> Unit = { BookingsScreenShimmer() }
