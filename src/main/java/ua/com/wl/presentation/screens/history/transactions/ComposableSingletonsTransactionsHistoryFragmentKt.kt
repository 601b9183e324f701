/*
 * Keeps one composable lambda that only draws the transactions shimmer.
 */
package ua.com.wl.presentation.screens.history.transactions

import androidx.compose.runtime.Composable

internal val shimmerLambda: @Composable () -> Unit = {
    TransactionsHistoryScreenShimmer()
}
