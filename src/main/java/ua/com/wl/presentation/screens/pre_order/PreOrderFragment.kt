/*
 * Hosts the pre-order screen. It builds its view model for the pre_order_id nav argument, renders
 * PreOrderScreen in Compose and supplies a back-arrow toolbar. Paying sets awaitingPaymentResult
 * and launches the WayForPay web view for a result. When that activity returns, the view model
 * refreshes and PreOrderResultCollector watches the pre-order flow, clearing the flag as it shows
 * a dialog.
 */
package ua.com.wl.presentation.screens.pre_order

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.toJson2
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.screens.web_view.WayForPayWebView

@Injectable
class PreOrderFragment : ComposeFragment<PreOrderFragmentVM>(), Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories
    /**
     * Set just before the payment screen opens and cleared by PreOrderResultCollector on its first
     * non-null pre-order, so later emissions show no further dialog.
     */
    internal var awaitingPaymentResult = false

    private var paymentResultJob: Job? = null

    // After the payment screen closes, show the dialog for the refreshed pre-order state
    private val paymentResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        viewModel?.refresh()
        // Each payment result starts a new collector in the fragment's lifecycle scope, replacing the previous one.
        paymentResultJob?.cancel()
        paymentResultJob = lifecycleScope.launch(block = PreOrderResultCollector(this@PreOrderFragment))
    }

    /**
     * Read lazily from the fragment's arguments; a missing pre_order_id makes
     * PreOrderFragmentArgs.fromBundle throw.
     */
    private val args by navArgs<PreOrderFragmentArgs>()

    override fun createViewModel(): PreOrderFragmentVM {
        // Passes the pre-order id to the view model factory under the same pre_order_id key the
        // nav arguments use.
        val factory = viewModelFactories.extraAssistedStatelessFactory(
            Bundle().apply { putInt("pre_order_id", args.preOrderId) },
        )
        return ViewModelProvider(this, factory).get(PreOrderFragmentVM::class.java)
    }

    override fun getToolbarContent(): ToolbarContent {
        return toolbarContent {
            navigationIcon = PreOrderBackIcon
            navigationClickListener = PreOrderBackClickListener(this@PreOrderFragment)
        }
    }

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModel is null. Opening an offer sends shop id 0 when the
        // pre-order or its shop is not loaded yet, and paying serializes payment.payment to JSON
        // for the web view.
        viewModel?.let { viewModel ->
            PreOrderScreen(
                viewModel = viewModel,
                openOffer = { offerId ->
                    navControllerOrNull(R.id.preOrderFragment)?.navigate(
                        PreOrderFragmentDirections.Offer(
                            offerId = offerId,
                            shopId = viewModel.preOrder.value?.shop?.id ?: 0,
                        ),
                    )
                },
                onPay = { payment ->
                    awaitingPaymentResult = true
                    WayForPayWebView.launch(paymentResultLauncher, this@PreOrderFragment, payment.id, toJson2(payment.payment))
                },
            )
        }
    }
}
