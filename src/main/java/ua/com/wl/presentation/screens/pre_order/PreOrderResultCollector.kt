/*
 * Collects the view model's pre-order flow after a payment returns and shows one dialog per
 * payment. It shows a retry dialog with the pre-order number when the payment is marked unpaid,
 * and the created dialog otherwise.
 */
package ua.com.wl.presentation.screens.pre_order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.DialogOrderingNotPayBinding
import ua.com.wl.utils.showMaterialDialog

internal class PreOrderResultCollector(private val fragment: PreOrderFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the handler for a value when a newer value arrives. With no view
        // model, nothing is collected and the coroutine ends at once.
        fragment.viewModel?.preOrder?.collectLatest { preOrder ->
            if (preOrder != null) {
                // A null pre-order is skipped and leaves the flag set. The flag is cleared before
                // the dialog so later emissions show nothing, and a null payment takes the created
                // branch.
                if (fragment.awaitingPaymentResult) {
                    fragment.awaitingPaymentResult = false
                    // A pre-order whose payment the server has not received was not paid
                    if (preOrder.payment?.isPaid == false) {
                        fragment.requireContext().showMaterialDialog(
                            R.layout.dialog_ordering_not_pay,
                            fragment.getString(R.string.TRY_AGAIN_TITLE),
                            null,
                            { binding: DialogOrderingNotPayBinding ->
                            binding.preOrderNumber = preOrder.id }
                        )
                    } else {
                        // The server has the payment: the pre-order was paid.
                        fragment.requireContext().showMaterialDialog(
                            R.layout.dialog_ordering_created,
                            fragment.getString(R.string.CLOSE),
                            null,
                            PreOrderCreatedBinder(fragment, preOrder),
                        )
                    }
                }
            }
        }
    }
}
