/*
 * Holds a reusable composable lambda that draws the orders loading shimmer.
 */
package ua.com.wl.presentation.screens.purchases.orders

import androidx.compose.runtime.Composable

internal val shimmerLambda: @Composable () -> Unit = {
    OrdersScreenShimmer()
}
