/*
 * Holds one shared composable lambda that draws PromotionsScreenShimmer with no arguments.
 */
package ua.com.wl.presentation.screens.promotions

import androidx.compose.runtime.Composable

val shimmerLambda: @Composable () -> Unit = { PromotionsScreenShimmer() }
