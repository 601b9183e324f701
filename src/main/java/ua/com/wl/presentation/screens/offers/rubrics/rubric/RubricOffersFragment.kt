/*
 * Shows the paged offers of one shop rubric and keeps the host activity's bottom bar and scroll
 * header in step with list scrolling. Paging data flows from the view model's offersPagingData,
 * collected off the main thread, into the injected OffersAdapter. The adapter's load states flow
 * back out: into the view model's pagingUiState, and into a scroll-to-top once a new data set is
 * presented. Offer clicks navigate to the offer screen, and the plus and minus buttons change the
 * view model's pre-order counters and send cart analytics. Every bar and header change casts the
 * activity to BaseActivity, so the fragment must be hosted by one.
 */
package ua.com.wl.presentation.screens.offers.rubrics.rubric

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.core.extensions.widgets.scrollToTop
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderWorkScheduleStatus
import ua.com.wl.dlp.data.db.entities.shop.extensions.preOrderWorkScheduleStatus
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.data.store.proto.warnAboutWorkSchedule
import ua.com.wl.dlp.databinding.FragmentRubricOffersBinding
import ua.com.wl.presentation.screens.offers.OffersAdapter
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentDirections
import ua.com.wl.presentation.views.helpers.recycler_view.paging.PagingAppendAdapter
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.mainDispatcher
import ua.com.wl.utils.pagination.RemotePresentationState
import ua.com.wl.utils.pagination.toRemotePresentationState
import ua.com.wl.utils.showLoginWithoutDialog
import ua.com.wl.utils.showMaterialDialog

@Injectable
class RubricOffersFragment : BindingFragment<FragmentRubricOffersBinding, RubricOffersFragmentVM>() {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Inject
    lateinit var adapter: OffersAdapter

    @Inject
    lateinit var warnScheduleDataStore: WarnScheduleDataStore

    @Inject
    lateinit var analytics: Analytics

    override fun getLayoutId(): Int = R.layout.fragment_rubric_offers

    /**
     * Delayed job that shows the bottom bar again three seconds after scrolling stops; it is
     * cancelled when scrolling resumes and in onStop.
     */
    private var scrollJob: Job? = null

    /**
     * Filled in onCreate and falls back to 0 when the argument is absent; it is passed as the shop
     * id when navigating to an offer.
     */
    private var shopId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shopId = requireArguments().getInt("shop_id", 0)
    }

    override fun createViewModelCallbacks(binding: FragmentRubricOffersBinding): FragmentViewModelCallbacks {
        val shopId = arguments?.getInt("shop_id")
        val rubricId = arguments?.getInt("rubric_id")
        // Keys the view model by both ids, for example "5 12", so each shop and rubric pair gets
        // its own instance from this provider; missing arguments give "null null".
        val key = "$shopId $rubricId"
        return ViewModelProvider(
            this,
            viewModelFactories.extraAssistedStatefulFactory(
                requireArguments(),
                this,
                arguments
            )
        )[key, RubricOffersFragmentVM::class.java]
    }

    override fun onStop() {
        super.onStop()
        // Cancelling first keeps the delayed job from touching the activity after stop; the bar is
        // then forced visible so leaving the screen never leaves it hidden.
        scrollJob?.cancel()
        (activity as BaseActivity).bottomBarVisibility.value = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.composeView?.disposeComposition()
    }

    /**
     * Stores true under IS_DB_CACHE_PREFERRED in the view model's saved state so the flag is
     * present when the screen is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModelCallbacks?.also { viewModel ->
            viewModel.savedStateHandle[IS_DB_CACHE_PREFERRED] = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loginWithoutRegistration = activity?.intent?.getBooleanExtra(
            "LOGIN_WITHOUT_REGISTRATION",
            false
        ) ?: false
        // The intent extra is false when the activity, intent or extra is missing.
        viewModelCallbacks?.isLoginWithoutRegistration?.value = loginWithoutRegistration

        // Pull-to-refresh reloads the paging source through the adapter.
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            adapter.refresh()
        }

        adapter.onItemClickListener = { offer ->
            navControllerOrNull(R.id.rubricsFragment)?.navigate(
                RubricsFragmentDirections.offer(
                    offer.id,
                    shopId
                )
            )
        }
        // Only an explicit false counts as signed in; a null value takes the else branch and shows
        // the login dialog.
        adapter.onIncrementClickListener = { offer ->
            if (viewModelCallbacks?.isLoginWithoutRegistration?.value == false) {

                // If user signed in
                viewModelCallbacks?.businessInfoPrefs?.observe(viewLifecycleOwner) { preferences ->

                    // and wants to be informed about pre-order working schedule
                    if (preferences.warnAboutWorkSchedule) checkShopWorkSchedule()
                }

                (activity as BaseActivity).bottomBarVisibility.value = true

                val offerId = offer.id
                viewModelCallbacks?.incOfferPreOrderCounter(
                    offerId,
                    offer.shopId
                )

                // Submit 'Add to cart' analytics event
                if (offer.preOrderCount == 0)
                    // preOrderCount is the item's value before this click, so a count of 0 means
                    // the first unit was just added and the add event is sent once per offer.
                    analytics.addToCart(offerId, offer.name.orEmpty())
            }
            else {
                requireContext().showLoginWithoutDialog {
                    viewModelCallbacks?.signOut()
                }
            }
        }
        // Mirrors the increment: a count of 1 before the click means the offer drops to 0, so the
        // remove event is sent.
        adapter.onDecrementClickListener = { offer ->

            (activity as BaseActivity).bottomBarVisibility.value = true

            val offerId = offer.id
            viewModelCallbacks?.decOfferPreOrderCounter(
                offerId,
                offer.shopId
            )

            // Submit 'Remove from cart' analytics event
            if (offer.preOrderCount == 1)
                analytics.removeFromCart(offerId, offer.name.orEmpty())
        }
        // Keeps the adapter's flag in step with the view model so items render for the current
        // sign-in mode.
        viewModelCallbacks?.isLoginWithoutRegistration?.observe(viewLifecycleOwner) { isLoginWithoutRegistration ->
            adapter.isLoginWithoutRegistration = isLoginWithoutRegistration
        }

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling settles, the bottom bar returns after the delay, and the header
                // shows at once if the list cannot scroll further up.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollJob = lifecycleOwnerScope().launch {
                        delay(3000)
                        (activity as BaseActivity).bottomBarVisibility.value = true
                    }
                    if (!recyclerView.canScrollVertically(-1)) {
                        (activity as BaseActivity).scrollHeaderVisibility.value = true
                    }
                }
                else {
                    scrollJob?.cancel()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Assumes the recycler view uses a LinearLayoutManager; any other manager fails
                // this cast.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount

                // While scrolling down, the header hides when item 3 is the first visible one, and
                // the bottom bar shows only at the end, for example with 20 items when position 19
                // is visible.
                if (dy > 0) {
                    if (firstVisibleItemPosition == 3)
                        (activity as BaseActivity).scrollHeaderVisibility.value = false
                    if (lastVisibleItemPosition == itemCount - 1)
                        (activity as BaseActivity).bottomBarVisibility.value = true
                    else
                        (activity as BaseActivity).bottomBarVisibility.value = false
                }
                else if (dy < 0) {
                    // While scrolling up, the header and the bottom bar both show once position 0
                    // is the first visible item; otherwise the bar stays hidden.
                    if (firstVisibleItemPosition == 0)
                        (activity as BaseActivity).scrollHeaderVisibility.value = true
                    if (firstVisibleItemPosition == 0)
                        (activity as BaseActivity).bottomBarVisibility.value = true
                    else
                        (activity as BaseActivity).bottomBarVisibility.value = false
                }
            }
        })

        // Adapter wiring and collectors are set up only for a fresh binding, so a restored view
        // does not attach them twice.
        if (!bindingRestored) {

            adapter.apply {
                // Defers restoring the scroll position until the adapter has items, so a saved
                // position is not applied to an empty list.
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }

            // The footer shows the append load state below the offers.
            binding?.recyclerView?.adapter = adapter.withLoadStateFooter(PagingAppendAdapter())
            binding?.composeView?.setContent { RubricOffersContent() }

            lifecycleOwnerScope().launch {

                /**
                 * Scrolls recycler view to the top after adapter
                 * data set gets replaced.
                 */
                val loadStateFlow =
                    adapter.loadStateFlow
                loadStateFlow
                    .toRemotePresentationState()
                    .map {
                        // Only true values scroll, so the list jumps to the top each time a new
                        // data set finishes presenting.
                        it == RemotePresentationState.PRESENTED
                    }
                    .collectLatest { isPresented ->
                        if (isPresented) {
                            binding?.recyclerView?.let { recyclerView ->
                                recyclerView.scrollToTop()
                            }
                        }
                    }
            }

            /** Observe loading state */
            adapter.toPagingUiState(lifecycleOwnerScope()).let { loadState ->
                loadState.distinctUntilChanged()
                    .observe(this) { state ->
                        viewModelCallbacks?.pagingUiState?.value = state
                    }
            }

            // Pull-to-refresh is enabled only while the header is visible; a null value disables
            // it.
            lifecycleScope.launch {
                (activity as BaseActivity).scrollHeaderVisibility.collectLatest { visibility ->
                    binding?.swipeRefreshLayout?.isEnabled = visibility == true
                }
            }

            /**
             * Observe paging data updates off the main thread
             * and submit them on the immediate main dispatcher.
             */
            lifecycleScope.launch(ioDispatcher) {
                // collectLatest drops a pending submitData when newer PagingData arrives;
                // submission switches to the immediate main dispatcher because the adapter must be
                // touched on the main thread.
                viewModelCallbacks?.offersPagingData?.collectLatest { pagingData ->
                    withContext(mainDispatcher.immediate) {
                        adapter.submitData(pagingData)
                    }
                }
            }
        }
    }

    /**
     * If current schedule status is [ShopPreOrderWorkScheduleStatus.Closed]
     * and the warning for this shop is due, show warning dialog.
     */
    private fun checkShopWorkSchedule() {
        // Loads the shop and acts only when its pre-order status is Closed and the data store says
        // this shop is due a warning. The shop is marked as warned on the IO dispatcher before the
        // dialog appears, and any earlier dialog is dismissed so only one stays on screen.
        lifecycleOwnerScope().launch {
            viewModelCallbacks?.also { viewModel ->
                viewModel.getShop()?.let { shop ->
                    when (val status = shop.preOrderWorkScheduleStatus()) {
                        is ShopPreOrderWorkScheduleStatus.Closed -> {
                            warnScheduleDataStore.shouldWarn(shop.id).let { shouldShow ->
                                if (shouldShow) {
                                    withContext(ioDispatcher) {
                                        warnScheduleDataStore.markWarned(shop.id)
                                    }
                                    scheduleDialog?.dismiss()
                                    scheduleDialog = requireContext().showMaterialDialog(
                                        title = getString(R.string.ATTENTION),
                                        message = getString(R.string.PLEASE_CONSIDER_WORK_SCHEDULE) +
                                                "\n${status.workScheduleMessage(requireContext())}",
                                        positiveButtonTitle = getString(R.string.CLOSE),
                                        onPositiveButtonClick = {}
                                    )
                                }
                            }
                        }
                        else -> null
                    }
                }
            }
        }
    }

    /**
     * Holds the last schedule dialog so a later warning can dismiss it before showing a new one.
     */
    private var scheduleDialog: AlertDialog? = null

    companion object {
        /**
         * Key for the flag that onSaveInstanceState writes to the view model's saved state.
         */
        const val IS_DB_CACHE_PREFERRED = "is_db_cache_preferred"
    }
}
