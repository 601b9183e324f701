/*
 * Hosts the app's main screen: a bottom bar whose five tabs each own a NavHostFragment, a floating
 * cart button and a toolbar that follows the visible screen. onCreate wires view-model events,
 * broadcasts, deep links, network status and fragment lifecycle callbacks, then
 * setupBottomNavigation builds or finds the tab hosts and publishes the current tab's
 * NavController through navControllerLiveData. handleIntent and navigateUp work only once that
 * LiveData exists, so setupBottomNavigation must run first, either in onCreate or, after a
 * restore, in onRestoreInstanceState. The fragment callbacks and onCartStatusChanged share
 * hasSpacing and cartVisibleLiveData to decide when the cart button appears.
 */
package ua.com.wl.presentation.screens.main

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.livebus.LiveEvent
import ua.com.wl.archetype.mvvm.view.activity.BindingActivity
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.android.checkExtra
import ua.com.wl.core.extensions.android.getDrawableRes
import ua.com.wl.core.extensions.lifecycle.setValueIfChanged
import ua.com.wl.core.extensions.navigation.popToRoot
import ua.com.wl.core.extensions.navigation.selectTab
import ua.com.wl.core.extensions.widgets.hide
import ua.com.wl.core.extensions.widgets.show
import ua.com.wl.databinding.ActivityMainBinding
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.utils.DeepLinksUtil
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.Spaceble
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.receivers.ConsumerReceiver
import ua.com.wl.presentation.screens.city_selector.CitySelectorFragment
import ua.com.wl.presentation.screens.home.HomeFragment
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragment
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView
import ua.com.wl.utils.NetworkStatusTracker
import ua.com.wl.utils.isNewYearPeriod
import ua.com.wl.utils.setTransparentStatusBar
import ua.com.wl.utils.showLoginWithoutDialog

@Injectable
class MainActivity : BindingActivity<ActivityMainBinding, MainActivityVM>(),
    HasAndroidInjector, Navigable {


    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventsCenter: EventsCenter

    @Inject
    lateinit var networkStatusTracker: NetworkStatusTracker

    @Inject
    lateinit var appUpdateManager: AppUpdateManager

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    var dataString: String? = null

    var navControllerLiveData: MutableLiveData<NavController>? = null

    var consumerReceiver: ConsumerReceiver? = null

    var loginWithoutRegistration: Boolean? = null

    @Volatile
    var hasSpacing: Boolean = false

    /**
     * Whether the device is online, as NetworkStatusTracker last told, for the tabs' screens to read.
     */
    val networkOnline = MutableLiveData<Boolean>()

    /**
     * Lets Dagger inject fragments hosted by this activity through the injected dispatcher.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTransparentStatusBar()

        // The view model follows the activity's lifecycle: its onCreate starts the city and shop checks.
        viewModelCallbacks?.let { lifecycle.addObserver(it) }

        // The same login-without-registration flag, defaulting to false, is pushed into the view
        // model's cart flow and kept in loginWithoutRegistration below.
        viewModelCallbacks?.cartInteractorFlow?.value = intent.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false)


        // A non-null value marks a deep-link start: the shop-selector observer is skipped and the
        // string is parsed as a table code further down.
        dataString = intent.getStringExtra("data_string")
        loginWithoutRegistration = intent.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false)

        // The subscription's scope is cancelled in onDestroy.
        lifecycleScope.launch {
            eventsCenter.subscribe(SubscribeHandler(this@MainActivity))
        }

        binding?.cartButton?.setOnClickListener { navigateToCheckout() }

        checkAppUpdate(appUpdateManager)

        if (dataString == null) {

            viewModelCallbacks?.liveBus?.let { liveBus ->
                val key = MainEvent.RequireShop::class
                val newEvent = LiveEvent<MainEvent.RequireShop>()
                // Stores a new LiveEvent under the RequireShop key and observes whatever the map
                // then holds; a null payload is ignored, otherwise the shop selector opens with
                // the bottom bar kept.
                liveBus.events[MainEvent.RequireShop::class] = newEvent
                val event = liveBus.events[key] ?: newEvent
                (event as? LiveEvent<MainEvent.RequireShop>)?.observe(this) {
                    if (it == null) return@observe
                    this@MainActivity.navigateToShopSelectorWithBottomNav()
                }
            }
        }
        viewModelCallbacks?.liveBus?.let { liveBus ->
            val key = MainEvent.RequireCity::class
            val newEvent = LiveEvent<MainEvent.RequireCity>()
            // Same pattern for RequireCity, set up whether or not the start came from a deep link.
            liveBus.events[MainEvent.RequireCity::class] = newEvent
            val event = liveBus.events[key] ?: newEvent
            (event as? LiveEvent<MainEvent.RequireCity>)?.observe(this) {
                if (it == null) return@observe
                this@MainActivity.navigateToCitySelector()
            }
        }

        // Every cart status change decides the cart button's visibility; see onCartStatusChanged.
        viewModelCallbacks?.cartChainLiveData?.observe(this) { status -> onCartStatusChanged(status) }

        val receiver = ConsumerReceiver()
        val filter = IntentFilter().apply {
            addAction("ua.com.wl.dlp.BONUSES_BALANCE")
            addAction("ua.com.wl.dlp.CONSUMER_PROFILE")
        }

        // Not exported, so only broadcasts from this app reach the receiver; it is kept to be
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(
            this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
        consumerReceiver = receiver

        // обработка диплинка
        if (dataString != null && loginWithoutRegistration == false) {
            // Parsing runs off the main thread; when the string yields a table code, its shopId is
            // handed to the view model.
            lifecycleScope.launch(Dispatchers.IO) {
                DeepLinksUtil.parseTableCode(dataString)?.let {
                    viewModelCallbacks?.selectShop(it.shopId)
                }
            }
        }

        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {

                // While the shop selector is attached, shop selection is switched off, and while
                // the city selector is attached, loadingState is false; onFragmentDetached sets
                // both back to true. Navigabless screens hide the coordinator layout for as long
                // as they are attached.
                override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    if (f is ShopChainSelectorFragment) viewModelCallbacks?.shopSelectionEnabled?.value =
                        false
                    if (f is CitySelectorFragment) viewModelCallbacks?.loadingState?.value = false
                    if (f is Navigabless) binding?.coordinatorLayout?.hide()
                }

                override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                    if (f is ShopChainSelectorFragment) viewModelCallbacks?.shopSelectionEnabled?.value =
                        true
                    if (f is CitySelectorFragment) viewModelCallbacks?.loadingState?.value = true
                    if (f is Navigabless) binding?.coordinatorLayout?.show()
                }

                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    // Spaceble screens get the cart button lifted by a bottom margin, 200 for
                    // HomeFragment and 10 for others, passed to setMargins in pixels. The button
                    // shows only if the cart is non-empty. A NavHostFragment is skipped because it
                    // resumes together with the screen it hosts, and would otherwise hide the
                    // button that screen just showed.
                    if (f is Spaceble) {
                        binding?.cartButton?.let { cartButton ->
                            val margin = when {
                                f is HomeFragment -> 200
                                else -> 10
                            }
                            (cartButton.layoutParams as ViewGroup.MarginLayoutParams).also { params ->
                                params.setMargins(0, 0, 0, margin)
                                cartButton.layoutParams = params
                            }
                        }
                        if (cartVisibleLiveData.value == true) {
                            binding?.cartButton?.show()
                        }
                        // onCartStatusChanged reads this flag, so a cart update while a
                        // non-Spaceble screen is visible keeps the button gone.
                        hasSpacing = true
                    } else if (f !is NavHostFragment) {
                        hasSpacing = false
                        binding?.cartButton?.hide()
                    }
                    if (f is Navigabless) {
                        binding?.coordinatorLayout?.hide()
                    }
                }

                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    // The screen's toolbar content is kept for the options menu and for
                    // onOptionsItemSelected; each toolbar flag is true exactly when the matching
                    // field is non-null.
                    if (f is Toolbared) toolbarContent = f.getToolbarContent().also {
                        binding?.toolbar?.let { toolbar ->
                            setupToolbar(
                                toolbar,
                                it.title,
                                it.upIconRes != null,
                                it.menuIconRes != null,
                                it.navigationCallback != null,
                                0,
                                it.upIconRes?.let(theme::getDrawable),
                                it.menuIconRes?.let(theme::getDrawable),
                                it.navigationCallback,
                            )
                        }
                    }
                }

                override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                    // Undoes the hide done on attach and resume, so the layout is visible again as
                    // soon as such a screen leaves the foreground.
                    if (f is Navigabless) binding?.coordinatorLayout?.show()
                }
            }, true, // рекурсивное добавление
        )

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // start; collectLatest drops an unfinished update when a newer status arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                networkStatusTracker.networkStatus.collectLatest { online ->
                    networkOnline.value = online
                }
            }
        }

        // After a restore, onRestoreInstanceState builds the navigation instead, reusing the
        // fragments the FragmentManager restored under their tags.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }
    }


    /**
     * Builds the tab hosts, keys their tags by graph id and switches tabs by attaching and
     * detaching the hosts. The menu item ids must equal the graphs' ids, because item ids from the
     * bar are used directly as keys into fragmentTags and compared with graph ids.
     */
    fun setupBottomNavigation() {
        // During the period isNewYearPeriod reports, four of the five tab icons are replaced; the
        // card tab keeps its icon.
        if (isNewYearPeriod()) {
            binding!!.bottomNavigationView.menu.apply {
                findItem(R.id.nav_item_home).setIcon(getDrawableRes(R.drawable.ic_nav_home_new_year))
                findItem(R.id.nav_item_offers).setIcon(getDrawableRes(R.drawable.ic_nav_offers_new_year))
                findItem(R.id.nav_item_purchases).setIcon(getDrawableRes(R.drawable.ic_nav_orders_new_year))
                findItem(R.id.nav_item_other).setIcon(getDrawableRes(R.drawable.ic_nav_other_new_year))
            }
        }

        val navGraphIds = listOf(
            R.navigation.nav_graph_main_home,
            R.navigation.nav_graph_main_offers,
            R.navigation.nav_graph_main_card,
            R.navigation.nav_graph_main_purchases,
            R.navigation.nav_graph_main_other,
        )

        with(binding!!.bottomNavigationView) {
            val intent = intent
            val fragmentManager = supportFragmentManager

            val fragmentTags = SparseArray<String>()
            val newControllerLiveData = MutableLiveData<NavController>()
            var firstFragmentGraphId = 0

            // Первая инициализация.
            navGraphIds.forEachIndexed { index, navGraphId ->
                val fragmentTag = "bottomNavigation#$index"
                // Tags run from "bottomNavigation#0" to "bottomNavigation#4"; an existing host is
                // reused, otherwise one is created and added at once with commitNow so that its
                // navController and graph can be read on the next line.
                val fragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
                    ?: NavHostFragment.create(navGraphId).also { navHost ->
                        fragmentManager.beginTransaction().add(R.id.main_host_fragment, navHost, fragmentTag).commitNow()
                    }

                val graphId = fragment.navController.graph.id
                // Index 0 is the first tab, the one every back press returns to.
                if (index == DEFAULT_TAB_INDEX) {
                    firstFragmentGraphId = graphId
                }
                fragmentTags.put(graphId, fragmentTag)
                // Only the host of the currently selected item stays attached and becomes the
                // published controller; every other host is detached, so exactly one tab's view is
                // live.
                if (selectedItemId == graphId) {
                    newControllerLiveData.setValue(fragment.navController)
                    fragmentManager.beginTransaction().attach(fragment).apply {
                        if (index == DEFAULT_TAB_INDEX) setPrimaryNavigationFragment(fragment)
                    }.commitNow()
                } else {
                    fragmentManager.beginTransaction().detach(fragment).commitNow()
                }

            }

            var selectedItemTag = fragmentTags[selectedItemId]
            val firstFragmentTag = fragmentTags[firstFragmentGraphId]
            var isOnFirstFragment = selectedItemTag == firstFragmentTag

            setOnItemSelectedListener { item ->
                if (fragmentManager.isStateSaved) return@setOnItemSelectedListener false
                val newlySelectedItemTag = fragmentTags[item.itemId]
                // Selecting the already-selected tab changes nothing here; the reselect listener
                // below handles that case.
                if (selectedItemTag == newlySelectedItemTag) return@setOnItemSelectedListener false

                // Removes any earlier tab switch, so at most one entry named after the first tab
                // sits on the back stack. Switching from offers to other, for example, first pops
                // the offers entry, which puts the first tab back, then detaches it again for the
                // other tab.
                fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
                // Going to the first tab needs only the pop above, since popping reverses the
                // earlier detach and attach.
                if (firstFragmentTag != newlySelectedItemTag) {
                    fragmentManager.beginTransaction()
                        .attach(selectedFragment)
                        .setPrimaryNavigationFragment(selectedFragment)
                        .apply { fragmentManager.findFragmentByTag(firstFragmentTag)?.let { detach(it) } }
                        .addToBackStack(firstFragmentTag)
                        .setReorderingAllowed(true)
                        .commit()
                }
                // This state is what the back-stack listener reads to decide whether the bar must
                // move back to the first tab.
                selectedItemTag = newlySelectedItemTag
                isOnFirstFragment = selectedItemTag == firstFragmentTag
                newControllerLiveData.value = selectedFragment.navController
                true
            }
            // Reselecting a tab clears that tab's stack down to its graph's start destination,
            // which stays shown.
            setOnItemReselectedListener { item ->
                val selectedFragment = fragmentManager.findFragmentByTag(fragmentTags[item.itemId]) as NavHostFragment
                val navController = selectedFragment.navController
                navController.popBackStack(navController.graph.startDestinationId, false)
            }


            // Обработка диплинков и deeplinks для всех графов.
            navGraphIds.forEachIndexed { index, navGraphId ->
                val fragmentTag = "bottomNavigation#$index"
                // Each graph is asked to handle the launch intent; when one accepts it and its tab
                // is not selected, its tab becomes the selected one.
                val fragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
                    ?: NavHostFragment.create(navGraphId).also { navHost ->
                        fragmentManager.beginTransaction().add(R.id.main_host_fragment, navHost, fragmentTag).commitNow()
                    }

                if (fragment.navController.handleDeepLink(intent)
                    && selectedItemId != fragment.navController.graph.id
                ) {
                    selectedItemId = fragment.navController.graph.id
                }
            }

            // Обновление возврата в другой таб с графом.
            fragmentManager.addOnBackStackChangedListener {
                // After back leaves a tab, no entry named after the first tab is left; if the bar
                // still shows another tab, it is moved back to the first so that bar and content
                // match.
                val firstTagOnBackStack = (0 until fragmentManager.backStackEntryCount).any {
                    fragmentManager.getBackStackEntryAt(it).name == firstFragmentTag
                }
                if (!isOnFirstFragment && !firstTagOnBackStack) {
                    selectedItemId = firstFragmentGraphId
                }
                // A controller with no current destination is sent to its graph, so a tab never
                // stays blank.
                newControllerLiveData.value?.let { controller ->
                    if (controller.currentDestination == null) {
                        controller.navigate(controller.graph.id)
                    }
                }
            }


            // Published only after all hosts and listeners exist; handleIntent returns early while
            // this is still null.
            navControllerLiveData = newControllerLiveData
        }

        // Тут вызываем обработку диплинка
        handleIntent(intent)
        if (dataString != null && loginWithoutRegistration == false) {
            // A deep-link start by a registered user lands on the offers tab.
            binding!!.bottomNavigationView.selectedItemId = R.id.nav_item_offers
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Routes a notification or a relaunch intent to a tab and then to a screen. It returns without
     * doing anything when there are no extras or when navigation is not built yet.
     */
    fun handleIntent(intent: Intent?) {

        intent ?: return

        val extras = intent.extras ?: return

        val bottomNavigationView: CurvedBottomNavigationView = binding?.bottomNavigationView ?: return

        val liveData = navControllerLiveData ?: return
        // Removes earlier route observers owned by this activity, so only the route for the newest
        // intent stays active, and then clears the current tab to its root.
        if (liveData.hasObservers()) {
            liveData.removeObservers(this)
        }
        liveData.value?.popToRoot()

        val clickAction = extras.getString("click_action")
        val pushType = extras.getString("show_push_type")

        fun handlePushType() {
            // Picks the tab from the push type and, for some types, the click action; any type not
            // listed, and show_notification with another click action, keep the current tab.
            when (pushType) {
                "show_charity" -> {
                    extras.checkExtra("charity_id")
                    bottomNavigationView.selectTab(R.id.nav_item_home)
                }
                "bonuses_reward", "cash_back", "shop_reward", "show_qr_code" -> when (clickAction) {
                    "YOU_BLOCKED", "YOU_UNBLOCKED" -> bottomNavigationView.selectTab(R.id.nav_item_card)
                    else -> bottomNavigationView.selectTab(R.id.nav_item_other)
                }
                "show_shop" -> {
                    extras.checkExtra("shop_id")
                    bottomNavigationView.selectTab(R.id.nav_item_home)
                }
                "friend_invitation" -> bottomNavigationView.selectTab(R.id.nav_item_other)
                "rank_reached" -> bottomNavigationView.selectTab(R.id.nav_item_home)
                "show_news_item" -> {
                    extras.checkExtra("news_item_id")
                    bottomNavigationView.selectTab(R.id.nav_item_other)
                }
                "show_table_reservation" -> {
                    extras.checkExtra("table_reservation_id")
                    bottomNavigationView.selectTab(R.id.nav_item_other)
                }
                "campaign_refsys_bonuses" -> bottomNavigationView.selectTab(R.id.nav_item_home)
                "new_order" -> {
                    extras.checkExtra("rate_id")
                    bottomNavigationView.selectTab(R.id.nav_item_purchases)
                }
                "show_coupon" -> {
                    extras.checkExtra("coupon_id")
                    bottomNavigationView.selectTab(R.id.nav_item_home)
                }
                "show_pre_order" -> {
                    extras.checkExtra("pre_order_id")
                    bottomNavigationView.selectTab(R.id.nav_item_purchases)
                }
                "show_offer" -> {
                    extras.checkExtra("offer_id")
                    bottomNavigationView.selectTab(R.id.nav_item_offers)
                }
                "show_promotion" -> {
                    extras.checkExtra("promotion_id")
                    extras.checkExtra("shop_id")
                    bottomNavigationView.selectTab(R.id.nav_item_home)
                }
                "show_notification" -> if (clickAction == "NOTIFICATIONS_CATEGORY") {
                    bottomNavigationView.selectTab(R.id.nav_item_other)
                }
            }
        }

        // Pending transactions run first, so a tab switch has been committed before the route
        // observer is registered; observing a LiveData that already has a value delivers that
        // value to the new observer.
        fun handleRoute() {
            supportFragmentManager.executePendingTransactions()

            liveData.observe(
                this, MainRouterRoute(
                    pushType = pushType,
                    extras = extras,
                    clickAction = clickAction,
                    navControllerLiveData = liveData,
                    activity = this,
                )
            )
        }

        handlePushType()
        handleRoute()
    }

    /**
     * Scoped to this activity through the injected factory, so the view model outlives
     * configuration changes.
     */
    override fun createViewModel(): MainActivityVM =
        ViewModelProvider(this, viewModelFactory)[MainActivityVM::class.java]

    /**
     * Replaced by each Toolbared screen when it starts; until then the main menu is used.
     */
    var toolbarContent: ToolbarContent = toolbarContent { menu { R.menu.menu_main } }

    /**
     * False when no tab controller exists yet.
     */
    override fun navigateUp(): Boolean = navControllerLiveData?.value?.navigateUp() ?: false


    /**
     * For a user logged in without registration, the notifications item opens a login prompt
     * instead of the history screen. Other items go to the current screen's handler, giving false
     * when it has none.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_item_notifications -> {
            if (loginWithoutRegistration == true) {
                showLoginWithoutDialog { navigateToLogin() }
            } else {
                navControllerLiveData?.value?.navigate(R.id.action_global_notifications_history, null)
            }
            true
        }
        else -> toolbarContent.onMenuItemSelected?.invoke(item) ?: false
    }

    private fun onCartStatusChanged(status: CartStatus) {

        // The cart counts as visible when it has items or a positive total: count 0 with total 0
        // hides it, count 0 with total 150 shows it.
        val cartVisible = (status.itemsCount > 0) || (status.totalSum > 0)

        if (cartVisible) binding?.cartButton?.also { cartButton ->
            cartButton.visibility = if (hasSpacing) View.VISIBLE else View.GONE
        } else binding?.cartButton?.hide()
        // Remembered so that onFragmentResumed can show the button when a Spaceble screen appears
        // later.
        cartVisibleLiveData.setValueIfChanged(cartVisible)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarContent.menuRes?.let { menuId ->
            menuInflater.inflate(menuId, menu)
            // Shows the icon with the dot while the profile reports a non-zero unread count; a
            // null profile counts as zero.
            menu.findItem(R.id.menu_item_notifications)?.let { item ->
                viewModelCallbacks?.profileLiveData?.observe(this) { profile ->
                    item.setIcon(
                        when {
                            (profile?.unreadNotificationsCount ?: 0) != 0 -> R.drawable.ic_menu_item_notifications_with_dot
                            else                                          -> R.drawable.ic_menu_item_notifications
                        }
                    )
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Rebuilds tab navigation after a restore, mirroring the savedInstanceState check in
        // onCreate.
        setupBottomNavigation()

    }

    override fun navigateTo(graphIndex: Int, itemId: Boolean) {
        // When the flag is true, the current tab is cleared to its root before graphIndex is set
        // as the selected item id.
        if (itemId) navControllerLiveData?.value?.popToRoot()
        binding?.bottomNavigationView?.selectedItemId = graphIndex
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(consumerReceiver)
        } catch (e: Exception) {
            // The receiver may not be registered any more.
        } finally {
            // Runs even when unregistering throws, so the events scope is always cancelled and the
            // receiver reference dropped.
            eventsCenter.scope.cancel()
            consumerReceiver = null
        }
    }
}
