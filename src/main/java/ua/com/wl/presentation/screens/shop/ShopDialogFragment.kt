/*
 * Shows the shop screen inside a bottom sheet dialog. The shop id comes from the navigation
 * arguments and is handed to the view model factory in a Bundle under the key shop_id. Content
 * draws ShopScreen only once a view model exists.
 */
package ua.com.wl.presentation.screens.shop

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.archetype.mvvm.view.fragment.dialog.ComposeBottomSheetDialogFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories

@Injectable
class ShopDialogFragment : ComposeBottomSheetDialogFragment<ShopFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private val args by navArgs<ShopDialogFragmentArgs>()

    @Composable
    override fun Content() {
        viewModel?.let { ShopScreen(viewModel = it) }
    }

    /**
     * The args are read here, so building the view model fails if the navigation bundle lacks
     * shop_id. The injected factories must be set before this runs.
     */
    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(
            this,
            viewModelFactories.extraAssistedStatelessFactory(Bundle().apply {
                putInt("shop_id", args.shopId)
            })
        )[ShopFragmentVM::class.java]

    override fun isOrderRateScreen() = true
}
