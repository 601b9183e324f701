/*
 * Hosts PromotionScreen for one promotion in a Compose fragment with a back-arrow toolbar. Its
 * arguments decide whether offers can go to the cart, and the same arguments build the view model
 * through the assisted factory. Adding to the cart depends on the activity intent's
 * LOGIN_WITHOUT_REGISTRATION flag: a guest gets a login prompt that signs out, and anyone else
 * gets the offer's pre-order counter raised.
 */
package ua.com.wl.presentation.screens.promotion

import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.showLoginWithoutDialog

/**
 * The promotion ("promotion_id") as a shop ("shop_id", 0 for the current one) has it, with its
 * offers; they go to the cart when "is_cart_enabled" and "is_pre_order_allowed" say so.
 */
@Injectable
class PromotionFragment : ComposeFragment<PromotionFragmentVM>(), Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon = { R.drawable.ic_nav_back }
        navigationClickListener = { View.OnClickListener { findNavController().navigateUp() } }
    }

    @Composable
    override fun SetComposeView() {
        // getBoolean returns false for a missing key, so the cart is off unless both
        // "is_cart_enabled" and "is_pre_order_allowed" are true.
        val args = requireArguments()
        // A missing activity, intent or extra counts as a registered user.
        val isGuest = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) == true
        // Nothing is drawn until the view model exists.
        viewModel?.let { vm ->
            PromotionScreen(
                viewModel = vm,
                isCartEnabled = args.getBoolean("is_cart_enabled") && args.getBoolean("is_pre_order_allowed"),
                onBack = { findNavController().navigateUp() },
                onAddToCart = { offer ->
                    if (isGuest) requireContext().showLoginWithoutDialog { vm.signOut() }
                    else vm.incOfferPreOrderCounter(offer.id, null)
                }
            )
        }
    }

    /**
     * The fragment arguments are handed to the factory, so the view model is built from the same
     * bundle this fragment reads.
     */
    override fun createViewModel(): PromotionFragmentVM =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(requireArguments()))[PromotionFragmentVM::class.java]
}
