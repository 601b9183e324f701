package ua.com.wl.presentation.screens.promotions

import androidx.compose.runtime.Composable
import ua.com.wl.presentation.screens.offers.OffersScreenShimmer

/**
 * Placeholder of the promotions lists while their first page loads.
 */
@Composable
fun PromotionsScreenShimmer() = OffersScreenShimmer(3)
