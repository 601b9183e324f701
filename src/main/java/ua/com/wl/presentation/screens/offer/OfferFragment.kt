/*
 * Hosts the offer screen as a Compose fragment. It builds its view model from the navigation
 * arguments and asks it to refresh on every resume. It turns the view model's side effects into
 * progress and error dialogs. The composable gets a pre-order callback that loads the shop. When
 * that shop's pre-order schedule is Closed and the data store says to warn, the callback records
 * the warning off the main thread and shows a schedule notice. Both paths share a single dialog
 * field, so each new dialog first dismisses the one before it.
 */
package ua.com.wl.presentation.screens.offer

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.preOrderWorkScheduleStatus
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.Spaceble
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.home.spaceData
import ua.com.wl.presentation.screens.home.ui.observeAsState
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class OfferFragment : ComposeFragment<OfferFragmentVM>(), Toolbared, Spaceble, Navigabless {
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Inject
    lateinit var warnScheduleDataStore: WarnScheduleDataStore

    private val navArgs: OfferFragmentArgs by navArgs()

    /**
     * Holds the one dialog on screen, whether progress, API error or schedule notice; it is
     * dismissed before being replaced so dialogs never stack.
     */
    private var dialog: AlertDialog? = null

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from another screen, so the offer data reloads;
        // if there is no view model, nothing is sent.
        viewModel?.refreshEvents?.value = UiEvent.REFRESH
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read from the hosting activity's intent, defaulting to false when the extra is absent;
        // it is null if the fragment has no activity.
        viewModel?.loginWithoutRegistration?.value =
            activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false)

        // Bound to the view's lifecycle rather than the fragment's.
        viewModel?.sideEffects?.observe(viewLifecycleOwner) { sideEffect ->
            if (sideEffect is UiState.SideEffectState<*>) {
                // Only SideEffectState values reach this switch; other states are dropped.
                when (val state = sideEffect.sideEffect) {
                    is OfferUiState.BonusesCollecting -> {
                        dialog?.dismiss()
                        // Dismissing first keeps repeated collecting events from stacking progress
                        // dialogs.
                        dialog = showProgressDialog(requireContext())
                    }
                    is OfferUiState.BonusesCollected -> {
                        // On success the progress dialog is simply closed; on failure it is
                        // swapped for an error dialog whose text is built from the API error.
                        if (state.isSuccess) {
                            dialog?.dismiss()
                        } else {
                            val errorMessage = errorMessage(requireContext(), state.apiError)
                            dialog?.dismiss()
                            dialog = requireContext().showMaterialDialog(
                                title = getString(R.string.API_ERROR),
                                message = errorMessage,
                                positiveButtonTitle = getString(R.string.CLOSE),
                                onPositiveButtonClick = { }
                            )
                        }
                    }
                    else -> {
                        // ignored
                    }
                }
            }
        }
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        // The back arrow navigates up in the nav graph.
        navigationIcon = { R.drawable.ic_nav_back }
        navigationClickListener = {
            View.OnClickListener { findNavController().navigateUp() }
        }
    }

    @Composable
    override fun SetComposeView() {
        // Null when there is no space data source, in which case spaceDetected is false.
        val spaceData = spaceData()?.observeAsState()
        viewModel?.let { offerViewModel ->
            OfferScreen(
                viewModel = offerViewModel,
                spaceDetected = spaceData?.value == true,
                navController = navControllerOrNull(R.id.offerFragment),
                preOrderWarnCallback = {
                    lifecycleOwnerScope().launch {
                        // The plain let still runs when the view model is null, giving a null
                        // shop; the Closed check below then fails and nothing is shown.
                        viewModel?.loadShop().let { shop ->
                            val shopWorkScheduleStatus = shop?.preOrderWorkScheduleStatus()
                            if (shopWorkScheduleStatus is ShopPreOrderWorkScheduleStatus.Closed) {
                                // The !! holds because a Closed status can only come from a
                                // non-null shop; the shop is marked warned on the IO dispatcher
                                // before the dialog appears.
                                if (warnScheduleDataStore.shouldWarn(shop!!.id)) {
                                    withContext(ioDispatcher) {
                                        warnScheduleDataStore.markWarned(shop.id)
                                    }
                                    dialog?.dismiss()
                                    // The generic schedule reminder, then on a new line the closed
                                    // status's own schedule text.
                                    val message = getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE) +
                                            "\n${shopWorkScheduleStatus.workScheduleMessage(requireContext())}"
                                    dialog = requireContext().showMaterialDialog(
                                        title = getString(R.string.ATTENTION),
                                        message = message,
                                        positiveButtonTitle = getString(R.string.CLOSE),
                                        onPositiveButtonClick = { }
                                    )
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    override fun createViewModel(): OfferFragmentVM {
        // The arguments are packed under the keys offer_id, shop_id, is_cart_enabled and
        // is_pre_order_allowed, which the factory hands to the view model.
        val factory = viewModelFactories.extraAssistedStatelessFactory(
            bundleOf("offer_id" to navArgs.offerId,
                "shop_id" to navArgs.shopId,
                "is_cart_enabled" to navArgs.isCartEnabled,
                "is_pre_order_allowed" to navArgs.isPreOrderAllowed)
        )
        // The provider is scoped to this fragment and returns an existing instance when there is
        // one, so the factory runs only when a new view model is created.
        return ViewModelProvider(this, factory).get(OfferFragmentVM::class.java)
    }
}
