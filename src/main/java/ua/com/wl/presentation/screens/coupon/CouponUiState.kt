package ua.com.wl.presentation.screens.coupon

/**
 * Side effects of saving a coupon to the wallet: the request running, then its link ([order]) or
 * its failure ([response]).
 */
sealed class CouponUiState {

    object GPayWalletProcessing : CouponUiState()

    data class GPayWallerProcessed(val order: String?, val response: Throwable?) : CouponUiState()
}
