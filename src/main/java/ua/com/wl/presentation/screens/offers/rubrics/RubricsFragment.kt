/*
 * Shows a shop's offers split into rubric tabs, where each pager page hosts a RubricOffersFragment
 * for one shop and one rubric. Every rubrics emission from the view model waits for a shop, then
 * tears down the previous adapter and TabLayoutMediator and builds new ones. Header and cart
 * motion layouts follow flows held by the activity, and their progress is kept in fields across
 * view recreation. A flag read from the activity intent into the view model's loading value makes
 * the search and shop actions show a sign-out dialog instead of navigating. Network availability
 * triggers a refresh when the last paging load failed on a network error.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentRubricsBinding
import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.utils.getApiErrorType
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.offers.rubrics.rubric.RubricOffersFragment
import ua.com.wl.presentation.screens.offers.rubrics.rubrics_view.RubricsInfoBlock
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.views.helpers.recycler_view.scrollers.SingleScrollDirectionEnforcer
import ua.com.wl.utils.onTabSelected
import ua.com.wl.utils.showHeaderDialog
import ua.com.wl.utils.showLoginWithoutDialog

/**
 * The injected fields are read in onViewCreated and in createViewModelCallbacks, so they must be
 * set before either runs.
 */
@Injectable
class RubricsFragment : BindingFragment<FragmentRubricsBinding, RubricsFragmentVM>(), Toolbared {

    override fun getLayoutId(): Int = R.layout.fragment_rubrics

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configurator: Configurator

    @Inject
    lateinit var analytics: Analytics

    /**
     * Kept between rubrics emissions so the previous mediator can be detached before a new one is
     * attached to the same TabLayout and pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * The fragment outlives its view, so these fields carry progress from onDestroyView to the
     * next onViewCreated; null means there is nothing to restore.
     */
    private var savedMotionProgress: Float? = null
    private var savedCartMotionProgress: Float? = null

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        logo {
            R.drawable.ic_app_logo_toolbar
        }
        menu {
            R.menu.menu_search
        }
        navigationClickListener {
            View.OnClickListener { findNavController().navigateUp() }
        }
        menuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_item_search -> {
                    // When loading is true, the search item shows the dialog, whose callback signs
                    // out. Otherwise it opens search with the current shop id, or 0 if no shop has
                    // arrived yet.
                    if (viewModelCallbacks?.loading?.value == true) {
                        requireContext().showLoginWithoutDialog {
                            viewModelCallbacks?.signOut()
                        }
                    } else {
                        navControllerOrNull(R.id.rubricsFragment)?.navigate(
                            RubricsFragmentDirections.SearchOffers(viewModelCallbacks?.shops?.value?.id ?: 0)
                        )
                    }
                    // Returning true marks the search item as handled. Any other item returns
                    // false.
                    true
                }
                else -> false
            }
        }
    }

    // Keeps the motion progress so it can be restored when the view is recreated
    override fun onDestroyView() {
        super.onDestroyView()
        // The progress captured here is reapplied in onViewCreated when the fragment comes back
        // from the back stack with a new view.
        savedMotionProgress = binding!!.headerMotionLayout.progress
        savedCartMotionProgress = binding?.cartMotionLayout?.progress
        (activity as BaseActivity).showViewCart.value = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both ComposeViews get their content in onViewCreated, and their compositions are
        // released only when the fragment itself is destroyed.
        binding?.rubricsInfoComposeView?.disposeComposition()
        binding?.cartComposeView?.disposeComposition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedMotionProgress?.let { binding?.headerMotionLayout?.setProgress(it) }
        savedCartMotionProgress?.let { binding?.cartMotionLayout?.setProgress(it) }

        // Runs on every view creation, so returning from the back stack logs the event again.
        analytics.viewItemList()

        // The flag defaults to false when the extra is absent or no activity is attached. It
        // drives the dialog branches in the toolbar and in the info block.
        viewModelCallbacks?.loading?.value = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) ?: false
        // Setting showViewCart to null is ignored by the cart collector below, so the cart layout
        // stays as it is while the cart screen opens. onDestroyView sets the value back to true.
        binding?.cartCardView?.clicks(1000L, false, lifecycleOwnerScope()) {
            (activity as BaseActivity).showViewCart.value = null
            navControllerOrNull(R.id.rubricsFragment)?.navigate(R.id.action_global_cart, null)
        }
        binding?.selectShopCardView?.clicks(1000L, false, lifecycleOwnerScope()) {
            navControllerOrNull(R.id.rubricsFragment)?.navigate(R.id.action_global_select_shop)
        }

        val transitionActivity = activity as BaseActivity
        val transitionOwner = viewLifecycleOwner
        // The collection is tied to the view lifecycle. A true value plays the header to its end
        // state, false plays it to its start state, and null leaves it unchanged.
        transitionOwner.lifecycleScope.launch {
            transitionOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                transitionActivity.bannerTransition.collectLatest { isTransitionAllowed ->
                    if (isTransitionAllowed == true) {
                        binding?.headerMotionLayout?.transitionToEnd()
                    } else if (isTransitionAllowed == false) {
                        binding?.headerMotionLayout?.transitionToStart()
                    }
                }
            }
        }
        val cartActivity = activity as BaseActivity
        val cartOwner = viewLifecycleOwner
        cartOwner.lifecycleScope.launch {
            cartOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Follows the same true/false/null rule as the header, but drives the cart layout
                // from showViewCart.
                cartActivity.showViewCart.collectLatest { isVisible ->
                    if (isVisible == true) {
                        binding?.cartMotionLayout?.transitionToEnd()
                    } else if (isVisible == false) {
                        binding?.cartMotionLayout?.transitionToStart()
                    }
                }
            }
        }

        // RubricsInfoBlock receives three callbacks: open the shop screen (or the sign-out dialog
        // when loading is true), and two header-dialog variants.
        binding?.rubricsInfoComposeView?.setContent {
            viewModelCallbacks?.let { viewModel ->
                RubricsInfoBlock(
                    viewModel,
                    {
                        if (viewModelCallbacks?.loading?.value == true) {
                            requireContext().showLoginWithoutDialog {
                                viewModelCallbacks?.signOut()
                            }
                        } else {
                            viewModelCallbacks?.shops?.value?.let { shop ->
                                navControllerOrNull(R.id.rubricsFragment)?.navigate(
                                    RubricsFragmentDirections.Shop(shop.id)
                                )
                            }
                        }
                    },
                    {
                        // initialLoading is cleared before the dialog opens and is passed in with
                        // the flag true, so the dialog owns that state from here on.
                        viewModelCallbacks?.initialLoading?.value = false

                        viewModelCallbacks?.shops?.value?.let { shop ->
                            showHeaderDialog(
                                requireActivity(),
                                configurator,
                                shop,
                                true,
                                viewModelCallbacks?.initialLoading,
                            )
                        }
                    },
                    {
                        // This variant clears refreshing and opens the dialog with the flag false,
                        // handing it the refreshing state.
                        viewModelCallbacks?.refreshing?.value = false

                        viewModelCallbacks?.shops?.value?.let { shop ->
                            showHeaderDialog(
                                requireActivity(),
                                configurator,
                                shop,
                                false,
                                viewModelCallbacks?.refreshing,
                            )
                        }
                    },
                )
            }
        }

        binding?.rubricsViewPager?.apply {
            // The pager's inner RecyclerView only scrolls in one direction at a time
            val recyclerView = this[0] as RecyclerView
            val enforcer = SingleScrollDirectionEnforcer()
            recyclerView.addOnScrollListener(enforcer)
            recyclerView.addOnItemTouchListener(enforcer)
        }

        binding?.cartComposeView?.setContent {
            CartView()
        }

        binding?.let { binding ->
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels a rebuild that is still waiting for a shop when newer
                // rubrics arrive.
                viewModelCallbacks?.rubrics?.collectLatest { rubrics ->
                    val shopId = viewModelCallbacks?.shops?.asFlow()?.first()?.id
                    // The rubrics wait for the first shop the screen gets. Without rubrics or a
                    // shop the emission is skipped and the pager keeps its previous pages.
                    if (rubrics == null || shopId == null) return@collectLatest

                    with(binding) {
                        // The pager and tab strip jump back to position 0 without animation before
                        // their content is replaced.
                        rubricsViewPager.setCurrentItem(0, false)
                        toolbarRubricsView.setScrollPosition(0, 0f, true, true)
                    }

                    // Progress restored earlier no longer applies once the rubric list is rebuilt.
                    savedMotionProgress = null
                    savedCartMotionProgress = null
                    // Detaching only when attached avoids calling detach on a mediator that is
                    // already detached.
                    tabLayoutMediator?.let { if (it.isAttached) it.detach() }
                    with(binding.rubricsViewPager) {
                        // Clearing the adapter and removing all tabs drops the old pages before
                        // the new adapter is set. An offscreen limit of 1 keeps one neighbour on
                        // each side alive.
                        adapter = null
                        binding.toolbarRubricsView.removeAllTabs()
                        setOffscreenPageLimit(1)
                        adapter = object : FragmentStateAdapter(
                            childFragmentManager,
                            lifecycle,
                        ) {
                            // Each position indexes the list from this emission. With 3 rubrics,
                            // positions 0 to 2 exist, and page 1 gets rubrics[1].id together with
                            // the same shopId.
                            override fun createFragment(position: Int): Fragment {
                                val rubricId = rubrics[position].id
                                return RubricOffersFragment().apply {
                                    arguments = bundleOf(
                                        "shop_id" to shopId,
                                        "rubric_id" to rubricId,
                                    )
                                }
                            }

                            override fun getItemCount() = rubrics.size
                        }
                    }

                    val tabLayout = binding.toolbarRubricsView
                    val viewPager2 = binding.rubricsViewPager
                    // Builds one tab per page, labelled with the rubric name, and stores the
                    // mediator for the next rebuild.
                    TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                        tab.text = rubrics[position].name
                    }
                        .apply { tabLayoutMediator = this }
                        .attach()

                    // The selected position goes to selectedIndex, and a null tab gives 0.
                    tabLayout.onTabSelected { tab ->
                        viewModelCallbacks?.selectedIndex?.value = tab?.position ?: 0
                    }

                    val tabs = binding.toolbarRubricsView
                    // The TabLayout's first child is the strip that holds the tab views. Each tab
                    // view gets a right margin of 12 pixels, so 4 tabs means 4 views adjusted.
                    for (i in 0 until tabs.tabCount) {
                        val tab = (tabs.getChildAt(0) as ViewGroup).getChildAt(i)
                        val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.setMargins(0, 0, 12, 0)
                        tab.requestLayout()
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Refreshes the list when the last load failed on a network error
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // This only refreshes while the fragment is resumed. For example, if the last
                    // state was a Failure with a NETWORK_CONNECTION error and availability becomes
                    // true, a REFRESH event is posted. Any other combination does nothing.
                    viewModelCallbacks?.isNetworkAvailable?.collectLatest { isNetworkAvailable ->
                        val uiState = viewModelCallbacks?.pagingUiState?.value
                        if (uiState is PagingUiState.Failure &&
                            getApiErrorType(uiState.error) == ApiErrorType.NETWORK_CONNECTION &&
                            isNetworkAvailable
                        ) {
                            viewModelCallbacks?.uiEvents?.value = UiEvent.REFRESH
                        }
                    }
                }
            }
        }
    }

    override fun createViewModelCallbacks(binding: FragmentRubricsBinding): RubricsFragmentVM {
        // The view model is scoped to this fragment through the injected factory, so the same
        // instance survives view recreation.
        return ViewModelProvider(this, viewModelFactory)[RubricsFragmentVM::class.java]
    }
}
