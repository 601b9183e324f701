/*
 * Full-screen version of ShopDialogFragment. It shows ShopScreen for one shop, with toolbar
 * content built by ShopToolbarContent. The shop id from ShopFragmentArgs goes into a Bundle under
 * shop_id for the injected factory, so viewModelFactories must be injected before createViewModel
 * runs.
 */
package ua.com.wl.presentation.screens.shop

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

@Injectable
class ShopFragment : ComposeFragment<ShopFragmentVM>(), Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private val args by navArgs<ShopFragmentArgs>()

    override fun getToolbarContent(): ToolbarContent =
        toolbarContent { ShopToolbarContent(fragment = this@ShopFragment) }

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModel is null.
        viewModel?.let { ShopScreen(viewModel = it) }
    }

    /**
     * A ViewModelProvider scoped to this fragment returns the existing ShopFragmentVM on later
     * calls instead of building a new one.
     */
    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(
            this,
            viewModelFactories.extraAssistedStatelessFactory(Bundle().apply {
                putInt("shop_id", args.shopId)
            })
        )[ShopFragmentVM::class.java]
}
