/*
 * Fills the pre-order-created dialog binding with the pre-order id and two flags read from the
 * view model's configurator.
 */
package ua.com.wl.presentation.screens.pre_order

import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.databinding.DialogOrderingCreatedBinding

internal class PreOrderCreatedBinder(private val fragment: PreOrderFragment, private val preOrder: PreOrderResponse) : (DialogOrderingCreatedBinding) -> Unit {

    override fun invoke(binding: DialogOrderingCreatedBinding) {
        // Without a view model, both flags are bound as null.
        val configurator = fragment.viewModel?.configurator

        binding.is12HourFormat = configurator?.usesTwelveHourFormat()
        binding.preOrderNumber = preOrder.id
        binding.useProhibitedLocale = configurator?.useRuLocale()
    }
}
