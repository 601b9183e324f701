/*
 * Shows the loading placeholder for overall promotions by reusing the shared
 * PromotionsScreenShimmer composable unchanged.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import androidx.compose.runtime.Composable
import ua.com.wl.presentation.screens.promotions.PromotionsScreenShimmer

/**
 * Shimmer placeholder shown by [OverallPromotionsFragment]
 */
@Composable
fun OverallPromotionsShimmer() {
    PromotionsScreenShimmer()
}
