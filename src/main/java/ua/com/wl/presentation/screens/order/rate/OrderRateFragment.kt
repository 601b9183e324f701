package ua.com.wl.presentation.screens.order.rate

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.archetype.mvvm.view.fragment.dialog.ComposeBottomSheetDialogFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories

/**
 * The order-rating bottom sheet (kept expanded while dragged): a purchase (the "rate_id"
 * argument) with its receipt and promotions, and its rating.
 */
@Injectable
class OrderRateFragment : ComposeBottomSheetDialogFragment<OrderRateFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(requireArguments()))[OrderRateFragmentVM::class.java]

    @Composable
    override fun Content() {
        viewModel?.let { OrderRateScreen(it) }
    }
}
