package ua.com.wl.presentation.screens.cart.ordering

internal object OrderTotalPriceCalculator : (Float?, Float?) -> Float {
    /**
     * A null price counts as zero; 120 with delivery -1 gives 120.
     */
    override operator fun invoke(price: Float?, deliveryPrice: Float?): Float {
        // a delivery price of -1 means there is none to add
        return (price ?: 0f) + (deliveryPrice?.takeIf { it != -1f } ?: 0f)
    }
}
