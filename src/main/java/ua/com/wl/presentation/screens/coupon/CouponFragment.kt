/*
 * Hosts the coupon screen as a Compose fragment, builds its view model from the coupon_id
 * navigation argument and wires up the toolbar back icon and its handler. After the view is
 * created, it observes the view model's uiState and reacts only to side effects. A processing
 * state shows a progress dialog. A processed state either launches the returned order intent or
 * shows an API error dialog. The single alertDialog field is shared between these branches, and
 * each branch dismisses the previous dialog before acting.
 */
package ua.com.wl.presentation.screens.coupon

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.doOnLifecycle
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.launchIntent
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class CouponFragment : ComposeFragment<CouponFragmentVM>(), Toolbared, Navigabless {

    @Inject lateinit var viewModelFactories: ViewModelFactories
    /**
     * Holds whichever dialog is on screen, so that a new dialog replaces the old one instead of
     * stacking on top of it.
     */
    private var alertDialog: AlertDialog? = null

    private val navArgs by navArgs<CouponFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is tied to viewLifecycleOwner, so updates stop when the view is destroyed;
        // UiState kinds other than SideEffectState fall through the when unhandled.
        viewModel?.uiState?.observe(viewLifecycleOwner) { result ->
            when (result) {
                is UiState.SideEffectState -> {
                    when (val sideState = result.sideEffect) {
                        is CouponUiState.GPayWalletProcessing -> {
                            alertDialog?.dismiss()
                            alertDialog = showProgressDialog(requireContext())
                        }
                        is CouponUiState.GPayWallerProcessed -> {
                            // An order takes precedence over an error response; if both are null,
                            // nothing happens and the progress dialog stays open.
                            if (sideState.order != null) {
                                doOnLifecycle({
                                    alertDialog?.dismiss()
                                    requireContext().launchIntent(sideState.order)
                                }, this)
                            } else if (sideState.response != null) {
                                doOnLifecycle({
                                    alertDialog?.dismiss()
                                    alertDialog = requireContext().showMaterialDialog(
                                        getString(R.string.API_ERROR),
                                        errorMessage(requireContext(), sideState.response),
                                        positiveButtonTitle = getString(R.string.CLOSE),
                                        onPositiveButtonClick = { _ -> }
                                    )
                                }, this)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getToolbarContent(): ToolbarContent {
        return toolbarContent {
            navigationIcon = CouponToolbarIcon
            navigationClickListener = CouponBackClick(this@CouponFragment)
        }
    }

    @Composable
    override fun SetComposeView() {
        // The composable renders nothing while viewModel is null.
        viewModel?.let {
            CouponScreen(
                vm = it,
                navController = navControllerOrNull(R.id.couponFragment)
            )
        }
    }

    override fun createViewModel(): FragmentViewModelCallbacks {
        val factories = viewModelFactories
        val bundle = Bundle()
        // Copies the coupon id under the same coupon_id key that CouponFragmentArgs reads, then
        // hands the bundle to the factory.
        bundle.putInt("coupon_id", navArgs.couponId)
        val factory = factories.extraAssistedStatelessFactory(bundle)
        return ViewModelProvider(this, factory).get(CouponFragmentVM::class.java)
    }
}
