/*
 * Runs the shopping cart screen. Cart offers flow from the view model into a list adapter, and the
 * adapter's clicks either open an offer or change its pre-order count. The toolbar clear action
 * asks for confirmation, then empties the cart. The checkout button opens ordering. When the offer
 * list arrives null or empty, the screen clears the cart and hides the clear action.
 */
package ua.com.wl.presentation.screens.cart

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.dlp.databinding.FragmentCartBinding
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.showMaterialDialog

@Injectable
class CartFragment : BindingFragment<FragmentCartBinding, CartFragmentVM>(), Toolbared, Navigabless {

    override fun getToolbarContent() = toolbarContent { }

    override var navigable: Navigable? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    /**
     * Built with the fragment, so its callbacks read viewModelCallbacks only when clicked, by
     * which time the view model exists.
     */
    private val adapter = CartAdapter().apply {
        onOfferClick = { offer ->
            lifecycleScope.launch {
                // The shop id falls back to 0 when there is no view model or fetchShop gives null.
                navControllerOrNull(R.id.cartFragment)?.navigate(
                    CartFragmentDirections.offer(offer.id, viewModelCallbacks?.fetchShop()?.id ?: 0)
                )
            }
        }
        onIncrementClick = { offer ->
            viewModelCallbacks?.incOfferPreOrderCounter(offer.id, offer.preOrderCount)
        }
        // A removal is reported to analytics only when this decrement takes out the last unit: a
        // count of 1 fires the event, a count of 3 does not.
        onDecrementClick = { offer ->
            val offerId = offer.id

            if (offer.preOrderCount == 1)
                analytics.removeFromCart(offerId, offer.name ?: "")

            viewModelCallbacks?.decOfferPreOrderCounter(offerId, offer.preOrderCount)
        }
    }

    override fun getLayoutId() = R.layout.fragment_cart

    override fun createViewModelCallbacks(binding: FragmentCartBinding) =
        ViewModelProvider(this, this.viewModelFactory).get(CartFragmentVM::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement Navigable, and then the OFFERS state below
        // has no effect.
        navigable = context as? Navigable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.viewCart()

        binding?.run {
            checkoutButton.clicks(scope = lifecycleOwnerScope()) {
                navControllerOrNull(R.id.cartFragment)?.navigate(R.id.ordering)
            }
        }

        // This observer is tied to viewLifecycleOwner, so it is added again each time the view is
        // created.
        viewModelCallbacks?.uiState?.observe(viewLifecycleOwner, Observer { state ->
            when(state) {
                is CartUiState.OFFERS -> navigable?.navigateTo(R.id.nav_item_offers, true)
            }
        })

        // The menu, listeners, adapter and offers observer are set up only when the binding was
        // not restored, so the clear menu is not inflated twice.
        if(!bindingRestored) {
            binding?.toolbar?.run {
                inflateMenu(R.menu.menu_clear)

                setOnMenuItemClickListener {
                    lifecycleScope.launch { clearCart(true) }
                    true
                }
                setNavigationOnClickListener {
                    navControllerOrNull(R.id.cartFragment)?.navigateUp()
                }
            }
            binding?.cartList?.adapter = adapter

            viewModelCallbacks?.offers?.let {
                // The owner here is the fragment, not the view lifecycle, so this observer stays
                // registered until the fragment is destroyed.
                it.observe(this@CartFragment, Observer { list ->
                    list?.let {
                        adapter.submitData(it)
                    }

                    // A null list is treated like an empty one: the data_string intent extra is
                    // removed and the cart is cleared.
                    if(list == null || list.isEmpty()){
                        activity?.intent?.removeExtra("data_string")
                        viewModelCallbacks?.clearCart()
                        binding?.toolbar?.menu?.findItem(R.id.menu_item_clear)?.isVisible = false
                    }
                })
            }
        }
    }

    private var dialog: AlertDialog? = null

    /**
     * Does nothing when the cart is null or empty. With showDialog true it only shows the dialog,
     * and confirming it calls this again with false, which clears the cart.
     */
    internal suspend fun clearCart(showDialog: Boolean) {
        viewModelCallbacks?.fetchCart()?.let { offers ->
            if (offers.isNotEmpty()) {
                if(showDialog) {
                    // Closes any earlier confirmation dialog so only one is shown at a time.
                    dialog?.dismiss()
                    dialog = requireContext().showMaterialDialog(
                            getString(R.string.REMOVE_CART_OFFERS_CONFIRM_TITLE),
                            getString(R.string.REMOVE_CART_OFFERS_CONFIRM),
                            getString(R.string.CONFIRM),
                            getString(R.string.CLOSE),
                            { },
                            { _ -> lifecycleScope.launch { clearCart(false) }})
                }else {
                    activity?.intent?.removeExtra("data_string")
                    viewModelCallbacks?.clearCart()
                }
            }
        }
    }
}
