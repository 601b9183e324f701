/*
 * Builds the home screen in Compose from HomeFragmentVM's LiveData and flows. Profile, rank, shop,
 * the refresh flag and the guest flag come in as Compose state; the shop's sections come in as
 * Paging data. HomeScreen lays out the top blocks, then hands the current shop id to HomeSections.
 * HomeSections keeps the novelties adapter in step on every recomposition: its callbacks, its cart
 * lookup and its pre-order flag. It shows the novelties through a RecyclerView and each other list
 * through Section. Data binding stub layouts are embedded through BindingView. ZXing draws the
 * loyalty card's code.
 */
package ua.com.wl.presentation.screens.home.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.BR
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.databinding.LayoutStubEmptyCouponsBinding
import ua.com.wl.dlp.databinding.LayoutStubEmptyHomePageBinding
import ua.com.wl.dlp.databinding.LayoutStubErrorPageBinding
import ua.com.wl.dlp.databinding.LayoutStubLoginWithoutRegistrationBinding
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.home.HomeFragmentDirections
import ua.com.wl.presentation.screens.home.HomeFragmentVM
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter
import ua.com.wl.presentation.screens.home.ui.social_projects.SocialProjectCount
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.main.canNavigate
import ua.com.wl.presentation.screens.main.navigateToLogin
import ua.com.wl.presentation.screens.stories.storyTitle
import ua.com.wl.utils.formatNumber
import ua.com.wl.utils.removeDotZeros

/**
 * The home screen: a greeting, the consumer's bonus balance (and money balance when there is
 * any), the loyalty card's code, the rank and the current shop, then the shop's sections; a guest
 * sees the sign-in stub and the empty home page instead. Pulling
 * down loads them again. [spriteData] tells whether the host's cart button covers the bottom, so
 * room is left for it. [controller] is null once the screen has navigated away.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(
    viewModel: HomeFragmentVM,
    spriteData: LiveData<Boolean>?,
    controller: NavController?,
    navigable: Navigable?,
    adapter: HomeOffersNoveltiesAdapter
) {
    // Each of these reads subscribes the composition, so a new LiveData or flow value recomposes
    // the screen with it.
    val profile by viewModel.profile.observeAsState()
    val rank by viewModel.rank.observeAsState()
    val shop by viewModel.shop.observeAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val loginWithoutRegistration by viewModel.loginWithoutRegistration.observeAsState()
    // Stays null when there is no host LiveData; the State is read only at the bottom spacer.
    val space = spriteData?.observeAsState()
    // A pull calls viewModel.refresh(); the indicator spins for as long as isRefreshing is true.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { viewModel.refresh() })

    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // A null, empty or blank first name shows no greeting and no spacer below it.
            profile?.firstName?.takeIf { it.isNotBlank() }?.let { name ->
                Text(
                    text = stringResource(R.string.HOME_GREETING, name),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(12.dp))
            }
            // A guest flag that has not loaded yet (null) counts as registered here, so the
            // consumer's blocks show. HomeSections, though, waits for an explicit false.
            if (loginWithoutRegistration != true) {
                StoriesRow(viewModel, controller)
                profile?.let { BalanceBlock(it) }
                profile?.let { consumer ->
                    val code = consumer.qrCode ?: consumer.barcode
                    if (!code.isNullOrBlank()) {
                        Spacer(Modifier.height(12.dp))
                        CardBlock(
                            code = code,
                            format = if (consumer.qrCode != null) Configurator.BarcodeFormat.QR
                            else viewModel.configurator.parseBarcodeFormat(null),
                            onClick = { navigable?.navigateTo(R.id.nav_item_card, false) }
                        )
                    }
                }
                rank?.let {
                    Spacer(Modifier.height(12.dp))
                    // follow skips the step when the controller is null or cannot take the ranks
                    // action.
                    RankBlock(it) { controller.follow(HomeFragmentDirections.toRanks()) }
                }
            } else {
                BindingView<LayoutStubLoginWithoutRegistrationBinding>(R.layout.layout_stub_login_without_registration) {
                    it.logInButton.setOnClickListener {
                        // The login screen is opened only when the navigable is a MainActivity;
                        // the lambda is handed to logIn to run.
                        viewModel.logIn { (navigable as? MainActivity)?.navigateToLogin() }
                    }
                }
                // A guest's home lists nothing.
                BindingView<LayoutStubEmptyHomePageBinding>(R.layout.layout_stub_empty_home_page) {
                    it.setVariable(BR.pagingUiState, PagingUiState.Loaded(isEmpty = true))
                }
            }
            shop?.name?.let { name ->
                Spacer(Modifier.height(12.dp))
                Text(text = stringResource(R.string.HOME_CURRENT_SHOP, name))
            }
            // Set on every recomposition; a missing shop or missing permissions gives false. The
            // flag is Compose state, so the item compositions already bound recompose with it.
            adapter.isPreOrderAllowed = shop?.permissions?.isPreOrderAllowed == true
            // With the guest flag null or true, no section is composed at all, and so no Paging
            // list is collected.
            if (loginWithoutRegistration == false) HomeSections(viewModel, controller, adapter, shop?.id)
            // Leaves 80dp at the end of the scroll so the cart button does not cover the last
            // content.
            if (space?.value == true) Spacer(Modifier.height(80.dp))
        }
        // Drawn after the Column, so the Box places the indicator above the scrolled content.
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * The current shop's sections, each shown only when it has items: the novelty offers with their
 * pre-order counters, promotions (cash-back and discounts apart), news, coupons and the social
 * projects. A failed load shows the error page; nothing to list, the empty home page.
 */
@Composable
private fun HomeSections(viewModel: HomeFragmentVM, controller: NavController?, adapter: HomeOffersNoveltiesAdapter, shopId: Int?) {
    // This stays null until the adapter emits its first combined load states; the empty-page check
    // below waits on that.
    val offersState by adapter.loadStateFlow.collectAsState(null)
    // collectLatest drops a PagingData that a newer one replaces. submitData suspends for as long
    // as its data is current. The effect restarts only if the adapter instance changes.
    LaunchedEffect(adapter) { viewModel.offers.collectLatest(adapter::submitData) }
    // These callbacks are reassigned on each recomposition, so they capture the latest shopId.
    // Without a shop id, a tap on an offer goes nowhere.
    adapter.onOfferClick = { offer -> shopId?.let { controller.follow(HomeFragmentDirections.toOffer(offer.id, it)) } }
    adapter.onCounterClick = viewModel::changePreOrderCounter
    // Without a shop id, each card gets a single null item, so the card shows no counter value.
    adapter.cartItem = { offer -> shopId?.let { viewModel.cartInteractor.observeCartItem(offer.id, it) } ?: flowOf(null) }
    val promotions = viewModel.promotions.collectAsLazyPagingItems()
    val cashBack = viewModel.cashBackPromotions.collectAsLazyPagingItems()
    val discounts = viewModel.discountPromotions.collectAsLazyPagingItems()
    val articles = viewModel.articles.collectAsLazyPagingItems()
    val coupons = viewModel.coupons.collectAsLazyPagingItems()
    val socialProjects by viewModel.socialProjectCount.collectAsState()
    val lists = listOf(promotions, cashBack, discounts, articles, coupons)
    // The offers' state joins the list only once it is known, so the checks below cover five or
    // six sources.
    val states = listOfNotNull(offersState) + lists.map { it.loadState }

    // A section that the server answers with no items fails with NoElementsException: it is
    // empty, not failed.
    val failure = states.firstNotNullOfOrNull { (it.refresh as? LoadState.Error)?.error?.takeIf { e -> e !is NoElementsException } }
    // Retrying reloads every source at once: the adapter, the five lists and the view model's own
    // data.
    if (failure != null) {
        BindingView<LayoutStubErrorPageBinding>(R.layout.layout_stub_error_page) {
            it.setUiState(UiState.Failure(failure))
            it.setClickListener {
                adapter.refresh()
                lists.forEach(LazyPagingItems<*>::refresh)
                viewModel.refresh()
            }
        }
    } else if (offersState != null && adapter.itemCount + lists.sumOf { it.itemCount } == 0 &&
        states.all { it.refresh is LoadState.Error || it.refresh is LoadState.NotLoading && it.append.endOfPaginationReached }
    ) {
        BindingView<LayoutStubEmptyHomePageBinding>(R.layout.layout_stub_empty_home_page) {
            it.setVariable(BR.pagingUiState, PagingUiState.Loaded(isEmpty = true))
        }
    }
    // The factory runs once, so the RecyclerView stays attached to the same adapter across
    // recompositions.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        factory = { context ->
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
            }
        }
    )
    // Without a shop id, a tap on a promotion does nothing.
    val toPromotion = { promotion: PromotionResponse -> shopId?.let { controller.follow(HomeFragmentDirections.toPromotion(promotion.id, it)) } }
    Section(R.string.HOME_PROMOTIONS, promotions, { it.name }, { controller?.navigate(R.id.promotionsFragment) }) { toPromotion(it) }
    Section(R.string.HOME_CASH_BACK, cashBack, { it.name }, {
        controller.follow(HomeFragmentDirections.toOverallPromotions(PromoOverallType.CASH_BACK.value))
    }) { toPromotion(it) }
    Section(R.string.HOME_DISCOUNTS, discounts, { it.name }, {
        controller.follow(HomeFragmentDirections.toOverallPromotions(PromoOverallType.DISCOUNT.value))
    }) { toPromotion(it) }
    Section(R.string.MAIN_OTHER_NEWS, articles, { it.name }, { controller.follow(HomeFragmentDirections.toNewsFeed()) }) {
        controller.follow(HomeFragmentDirections.toArticle(it.id))
    }
    // Coupons are the only section with no "all" link.
    Section(R.string.HOME_COUPONS, coupons, { it.name }) { controller.follow(HomeFragmentDirections.toCoupon(it.id)) }
    // Section draws nothing for an empty list, so this stub takes its place. It appears once
    // coupons have failed, or have finished loading with no items.
    if (coupons.itemCount == 0 && coupons.loadState.refresh.let { it is LoadState.Error || it is LoadState.NotLoading && coupons.loadState.append.endOfPaginationReached }) {
        BindingView<LayoutStubEmptyCouponsBinding>(R.layout.layout_stub_empty_coupons) {}
    }
    // The when covers all three kinds; NoProjects yields null, so no text and no click target are
    // shown.
    when (val count = socialProjects) {
        is SocialProjectCount.ActiveProjects -> stringResource(R.string.HOME_SOCIAL_PROJECTS_ACTIVE, count.count)
        is SocialProjectCount.FinishedProjects -> stringResource(R.string.HOME_SOCIAL_PROJECTS_FINISHED, count.count)
        SocialProjectCount.NoProjects -> null
    }?.let { text ->
        Text(text, Modifier.padding(top = 16.dp).clickable { controller?.navigate(R.id.socialProjectsFragment) })
    }
}

/**
 * A titled row of [items], shown only when there are some; [onAll] leads to all of them.
 */
@Composable
private fun <T : Any> Section(
    @StringRes title: Int,
    items: LazyPagingItems<T>,
    name: (T) -> String,
    onAll: (() -> Unit)? = null,
    onClick: (T) -> Unit
) {
    // This also hides the title while the first page is still loading.
    if (items.itemCount == 0) return
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(stringResource(title), fontWeight = FontWeight.Bold)
        onAll?.let { Text(stringResource(R.string.HOME_ALL), Modifier.clickable(onClick = it)) }
    }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Reading items[index] tells Paging which position is on screen, which drives loading
        // further pages. A null placeholder gets no card.
        items(items.itemCount) { index ->
            items[index]?.let { item ->
                Card(
                    Modifier
                        .width(160.dp)
                        .clickable { onClick(item) }
                ) {
                    Text(name(item), Modifier.padding(12.dp), maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/**
 * The stories shown today; a tap opens those of its type.
 */
@Composable
private fun StoriesRow(viewModel: HomeFragmentVM, controller: NavController?) {
    // Starts from an empty list, so the row is absent until the flow's first emission.
    val stories by viewModel.stories.collectAsState(emptyList())
    if (stories.isEmpty()) return
    LazyRow(Modifier.padding(bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(stories.size) { index ->
            val story = stories[index]
            Card(Modifier.clickable { controller.follow(HomeFragmentDirections.toStory(story.type.value)) }) {
                Text(stringResource(storyTitle(story.type)), Modifier.padding(12.dp))
            }
        }
    }
}

/**
 * Shows the bonus balance, with a null balance shown as zero. The money balance line appears only
 * when it is above zero; a null or 0.0 hides it.
 */
@Composable
private fun BalanceBlock(profile: Profile) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(text = stringResource(R.string.HOME_BONUS_BALANCE_TITLE))
            Text(
                text = formatBalance(profile.bonusBalance ?: 0.0),
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
            val money = profile.moneyBalance ?: 0.0
            if (money > 0.0) {
                Text(text = stringResource(R.string.HOME_MONEY_BALANCE, formatBalance(money)))
            }
        }
    }
}

@Composable
private fun CardBlock(code: String, format: Configurator.BarcodeFormat, onClick: () -> Unit) {
    // The bitmap is encoded once per code and format rather than on every recomposition. When it
    // is null, only the title and the code's text are shown.
    val bitmap = remember(code, format) { codeBitmap(code, format) }
    Card(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(R.string.HOME_CARD_TITLE))
            bitmap?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = code,
                    modifier = if (format == Configurator.BarcodeFormat.QR) Modifier.size(200.dp)
                    else Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                )
            }
            Text(text = code)
        }
    }
}

/**
 * Shows the rank name; a second line with the bonus percent appears only when the rank's
 * permissions have one.
 */
@Composable
private fun RankBlock(rank: Rank, onClick: () -> Unit) {
    Card(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(text = stringResource(R.string.HOME_RANK, rank.name), fontWeight = FontWeight.Bold)
            rank.permissions.bonusPercent?.let { percent ->
                Text(text = stringResource(R.string.HOME_RANK_BONUS_PERCENT, removeDotZeros(percent)))
            }
        }
    }
}

/**
 * The data binding layout [layoutId] as a view of the screen; [bind] sets its variables, again on
 * each recomposition.
 */
@Composable
private fun <B : ViewDataBinding> BindingView(layoutId: Int, bind: (B) -> Unit) {
    // Inflated without a parent. The binding is found again from the root view in update.
    // executePendingBindings applies the new variables at once instead of on the next frame.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context -> DataBindingUtil.inflate<B>(LayoutInflater.from(context), layoutId, null, false).root },
        update = { view -> DataBindingUtil.getBinding<B>(view)?.apply(bind)?.executePendingBindings() }
    )
}

/**
 * Follows [directions] when the graph holds their destination.
 */
private fun NavController?.follow(directions: NavDirections) {
    // The action is checked against the controller's current position first, so a direction the
    // graph cannot take is skipped instead of passed to navigate.
    this?.takeIf { it.canNavigate(directions.actionId) }?.navigate(directions)
}

/**
 * Two decimals, without ".00" for whole amounts: 120.0 gives "120", 40.5 gives "40.50".
 */
private fun formatBalance(amount: Double): String = removeDotZeros(formatNumber(2, amount.toString()))

/**
 * The code drawn in black on white, or null when it can't be drawn in the format (an EAN code
 * with a wrong check digit, say).
 */
private fun codeBitmap(code: String, format: Configurator.BarcodeFormat): Bitmap? = try {
    // A QR code is encoded into a 400 by 400 matrix, any other format into 600 by 200, each with a
    // quiet margin of one module.
    val square = format == Configurator.BarcodeFormat.QR
    val matrix = MultiFormatWriter().encode(
        code,
        format.toZxingFormat(),
        if (square) 400 else 600,
        if (square) 400 else 200,
        mapOf(EncodeHintType.MARGIN to 1)
    )
    // Row-major order: pixel i sits at column i % width and row i / width. With a width of 600, i
    // = 601 is column 1 of row 1.
    val pixels = IntArray(matrix.width * matrix.height) { i ->
        if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
    }
    Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
} catch (e: IllegalArgumentException) {
    // The code cannot be encoded in this format.
    null
} catch (e: com.google.zxing.WriterException) {
    null
}
