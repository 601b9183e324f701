/*
 * Hosts the Compose ordering screen in a fragment and turns the view model's LiveData into
 * dialogs, navigation and a payment web view. The view model is built from the host activity's
 * intent extras. Once the view exists, three observers react: a shop update presets the pre-order
 * time when only one delivery type applies, an empty delivery-options list clears the cart and
 * returns home, and pending events drive the progress, alert, error and payment flows. One
 * `dialog` field holds whichever dialog is showing, and each new one dismisses the previous one
 * first.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import javax.inject.Inject
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.data.extensions.preOrderDeliveryTypes
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.cart.ordering.ui.OrderingScreen
import ua.com.wl.presentation.screens.web_view.WayForPayWebView
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class OrderingFragment : ComposeFragment<OrderingFragmentVM>(), Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelFactories

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires; the payment result is ignored and only the open dialog is
     * dismissed.
     */
    private val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { dismissDialog() }

    override var navigable: Navigable? = null
    private var dialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves `navigable` null when the host is not `Navigable`, and the later
        // `navigateTo` call then does nothing.
        navigable = context as? Navigable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel?.shop?.observe(viewLifecycleOwner) { shop ->
            shop ?: return@observe

            val (_, stringDeliveryTypes) = preOrderDeliveryTypes(requireContext(), shop)
            // The time is preset only when exactly one delivery type is offered; with none or
            // several, it is left as it is. Because `.let` is not null-safe, a null type still
            // reaches `when` and takes the default readiness. For example, a shop offering only
            // takeaway gets `takeaway.expectedReadiness`.
            if (stringDeliveryTypes.size == 1) {
                viewModel?.preOrderTime?.value = stringDeliveryTypes.firstOrNull()?.b.let {
                    val permissions = shop.permissions?.preOrderDeliveryOptions
                    when (it) {
                        PreOrderDeliveryType.TAKEAWAY -> permissions?.takeaway?.expectedReadiness
                        PreOrderDeliveryType.DELIVERY -> permissions?.delivery?.expectedReadiness
                        else -> permissions?.default?.expectedReadiness
                    }
                }
            }
        }

        // A null or empty list means nothing is left to order, so the cart is flagged as cleared
        // on the activity. The back stack is then popped to the graph's start destination, keeping
        // that destination, and the app navigates home.
        viewModel?.shopDeliveryOptions?.observe(viewLifecycleOwner) { tableOffer ->
            if (tableOffer.isNullOrEmpty()) {
                (activity as BaseActivity).cartCleared.value = true
                findNavController().popBackStack(findNavController().graph.startDestinationId, false)
                navigable?.navigateTo(R.id.nav_item_home, true)
            }
        }

        viewModel?.pendingEvent?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.IDLE -> dismissDialog()
                is UiState.Loading -> {
                    dismissDialog()
                    // The progress dialog is stored in `dialog`, so the next state that arrives
                    // closes it.
                    dialog = showProgressDialog(requireContext())
                }
                is UiState.Success -> state.data?.let {
                    // When `data` is null, the elvis branch below sends `DELETE` to the view model
                    // instead.
                    when (it) {
                        is OrderingUiState.Alert -> {
                            dismissDialog()
                            dialog = requireContext().showMaterialDialog(
                                title = it.title,
                                message = it.message,
                                positiveButtonTitle = getString(R.string.CLOSE),
                                onPositiveButtonClick = { alertDialog -> alertDialog.dismiss() }
                            )
                        }
                        is OrderingUiState.OnlinePayment -> {
                            // The progress dialog is not dismissed here; it stays until the
                            // payment activity returns and the launcher callback closes it. A null
                            // order id is passed as 0.
                            WayForPayWebView.launch(
                                paymentLauncher,
                                this@OrderingFragment,
                                it.orderId ?: 0,
                                it.payload
                            )
                        }
                    }
                } ?: viewModel?.sendUiEvent(OrderingUiEvent.DELETE)
                is UiState.Failure -> {
                    dismissDialog()
                    dialog = requireContext().showMaterialDialog(
                        title = getString(R.string.API_ERROR),
                        message = requireContext().errorMessage(state.error),
                        positiveButtonTitle = getString(R.string.CLOSE),
                        onPositiveButtonClick = { alertDialog -> alertDialog.dismiss() }
                    )
                }
                else -> Unit
            }
        }
    }

    override fun getToolbarContent(): ToolbarContent {
        return toolbarContent {
            navigationIcon { R.drawable.ic_nav_back }
            menu { R.menu.menu_clear }
            title = getString(R.string.ORDERING)
            onNavigationClick = View.OnClickListener {
                findNavController().navigateUp()
            }
            onMenuItemClick = { item ->
                if (item.itemId == R.id.menu_item_clear) {
                    // Passing true shows a confirmation first rather than cancelling at once.
                    cancelPreOrder(true)
                    true
                } else {
                    false
                }
            }
        }
    }

    @Composable
    override fun SetComposeView() {
        viewModel?.also {
            OrderingScreen(viewModel = it)
        }
    }

    override fun createViewModel(): FragmentViewModelCallbacks? {
        // Takes the host activity's intent extras, or an empty bundle when there are none, so this
        // screen's state comes from the launching intent.
        val f = viewModelFactory.factoryFor(
            activity?.intent?.extras ?: bundleOf()
        )
        return ViewModelProvider(this, f).get(OrderingFragmentVM::class.java)
    }

    /**
     * Works in two steps. With `true` it shows a confirmation whose positive button calls this
     * method again with `false`. With `false` it cancels the pre-order and observes the shop
     * again, so the single-delivery-type time preset is applied once more.
     */
    private fun cancelPreOrder(cancel: Boolean) {
        dialog?.dismiss()
        if (cancel) {
            dialog?.dismiss()
            dialog = requireContext().showMaterialDialog(
                message = getString(R.string.REMOVE_CART_INFO_CONFIRM),
                positiveButtonTitle = getString(R.string.CONFIRM),
                negativeButtonTitle = getString(R.string.CLOSE),
                onNegativeButtonClick = { alertDialog -> alertDialog.dismiss() },
                onPositiveButtonClick = { cancelPreOrder(false) }
            )
        } else {
            // Removing this extra means any view model built later from the intent extras no
            // longer sees it.
            activity?.intent?.removeExtra("data_string")
            viewModel?.sendUiEvent(OrderingUiEvent.CANCEL)

            viewModel?.shop?.observe(viewLifecycleOwner) { shop ->
                shop ?: return@observe

                val (_, stringDeliveryTypes) = preOrderDeliveryTypes(requireContext(), shop)
                if (stringDeliveryTypes.size == 1) {
                    viewModel?.preOrderTime?.value = stringDeliveryTypes.firstOrNull()?.b.let {
                        val permissions = shop.permissions?.preOrderDeliveryOptions
                        when (it) {
                            PreOrderDeliveryType.TAKEAWAY -> permissions?.takeaway?.expectedReadiness
                            PreOrderDeliveryType.DELIVERY -> permissions?.delivery?.expectedReadiness
                            else -> permissions?.default?.expectedReadiness
                        }
                    }
                }
            }
        }
    }

    /**
     * The field is not cleared here, so later calls dismiss the same dialog again.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
    }
}
