/*
 * Shows a paged, pull-to-refresh history of notifications and turns a tap on one into a navigation
 * action. Items flow from the view model's paging flow through StateListScreen into
 * NotificationsPagingList, which draws a ListItem card or a Separator for each model. Each card
 * hands its tapped NotificationResponse back up to NotificationsHistoryScreen, which picks a
 * destination from the notification's overall type. The refreshing flag is shared by the pull
 * gesture, which sets it, and the refresh load state, which clears it. The collected shop supplies
 * the shop id used by offer and promo destinations.
 */
package ua.com.wl.presentation.screens.history.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import ua.com.wl.data.extensions.NotificationOverallType
import ua.com.wl.data.extensions.toOverallType
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.compose.text_style.body
import ua.com.wl.presentation.compose.text_style.caption
import ua.com.wl.presentation.compose.text_style.title
import ua.com.wl.presentation.screens.history.Separator
import ua.com.wl.presentation.screens.main.canNavigate
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.mainDispatcher

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationsHistoryScreen(
    viewModel: NotificationsHistoryFragmentVM,
    navController: NavController?,
) {
    // Paging data is collected on mainDispatcher rather than the default context.
    val items = viewModel.notifications.collectAsLazyPagingItems(mainDispatcher)
    // Saveable so a running refresh keeps its indicator across recreation; set true only by the
    // pull callback and set false only by the effect below.
    var refreshing by rememberSaveable { mutableStateOf(false) }
    // Read only when building offer and promo destinations, where a null shop is sent as id 0.
    val shop by viewModel.shop.collectAsState()

    // The flag is raised before calling refresh so the indicator shows at once, before the paging
    // load state reports Loading.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            refreshing = true
            items.refresh()
        }
    )

    // Keyed on the refresh load state, so it reruns on each change; the flag drops once refresh is
    // NotLoading or Error, so a failed refresh also hides the indicator.
    LaunchedEffect(items.loadState.refresh) {
        if (items.loadState.refresh !is LoadState.Loading) refreshing = false
    }

    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // Receives the paging items together with the empty-state title and icon and a shimmer
        // placeholder; the trailing lambda supplies the list content.
        StateListScreen(
            emptyTitle = R.string.NO_NOTIFICATIONS_TITLE,
            emptyIcon = R.drawable.ic_stub_empty_notifications_history,
            { NotificationsHistoryScreenShimmer() },
            pagingItems = items,
        ) {
            NotificationsPagingList(items, viewModel.configurator) { notification ->
                val directions: NavDirections? = when (notification.toOverallType()) {
                    NotificationOverallType.CHARITY ->
                        notification.dto.socialProjectId?.let {
                            NotificationsHistoryFragmentDirections.SocialProjectDetail(it)
                        }

                    // Action-only directions carry no arguments; only the raw action id is passed.
                    NotificationOverallType.FRIEND_INVITATION -> ActionOnlyNavDirections(R.id.invite)

                    NotificationOverallType.CARD -> NotificationsHistoryFragmentDirections.Card()

                    NotificationOverallType.RANK ->
                        notification.dto.rankId?.let {
                            NotificationsHistoryFragmentDirections.Ranks(it)
                        }

                    NotificationOverallType.SHOP ->
                        notification.dto.shopId?.let {
                            NotificationsHistoryFragmentDirections.Shop(it)
                        }

                    NotificationOverallType.OFFER ->
                        notification.dto.offerId?.let {
                            NotificationsHistoryFragmentDirections.Offer(it, shop?.id ?: 0)
                        }

                    NotificationOverallType.PROMO ->
                        notification.dto.promotionId?.let {
                            NotificationsHistoryFragmentDirections.Promo(it, shop?.id ?: 0)
                        }

                    NotificationOverallType.COUPON ->
                        notification.dto.couponId?.let {
                            NotificationsHistoryFragmentDirections.Coupon(it)
                        }

                    NotificationOverallType.ARTICLE ->
                        notification.dto.articleId?.let {
                            NotificationsHistoryFragmentDirections.Article(it)
                        }

                    NotificationOverallType.BOOKING ->
                        notification.dto.tableReservationId?.let {
                            NotificationsHistoryFragmentDirections.Booking(it, false)
                        }

                    NotificationOverallType.PRE_ORDER ->
                        notification.dto.preOrderId?.let {
                            NotificationsHistoryFragmentDirections.PreOrder(it)
                        }

                    NotificationOverallType.ORDER_RATE ->
                        notification.dto.orderId?.let {
                            NotificationsHistoryFragmentDirections.RateOrder(it)
                        }

                    // These two types share one destination; any type not listed falls to else and
                    // is not navigable.
                    NotificationOverallType.TRANSACTIONS_HISTORY,
                    NotificationOverallType.CAMPAIGN_REF_SYS_BONUSES,
                    -> ActionOnlyNavDirections(R.id.transactionsHistory)

                    else -> null
                }

                // Navigation happens only when a destination was resolved, a controller was
                // supplied and its graph holds the action (screens of later issues add theirs).
                directions?.takeIf { navController?.canNavigate(it.actionId) == true }?.let { navController?.navigate(it) }
            }
        }

        // Declared after the list inside the Box so it is drawn above it, pinned to the top
        // centre.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Renders one notification card: time line, icon with optional unread dot, title and body. Tapping
 * it passes the non-null item to navigate.
 */
@Composable
fun ListItem(
    configurator: Configurator,
    item: NotificationResponse?,
    navigate: (NotificationResponse) -> Unit
) {
    val context = LocalContext.current
    // The pattern follows the configurator's clock setting; a time of 14:05 shows as "02:05 PM" in
    // 12-hour mode and "14:05" otherwise.
    val time = DateTimeFormatter.format(
        pattern = if (configurator.usesTwelveHourFormat()) "hh:mm a" else "HH:mm",
        date = item?.date,
        false
    )

    // Icon, title and body come from extensions called on the nullable item, so they also run when
    // the item is null.
    val icon = item.setNotificationIcon()
    val title = item.setNotificationTitle(context)
    val body = item.setNotificationBody(context)

    // Seeded from the item's own flag whenever the item changes and kept in saved state, so after the
    // effect below marks it true, the unread dot does not return when this state is restored.
    var isRead by rememberSaveable(item) { mutableStateOf(item?.isRead) }

    // Runs when the item first enters composition and again whenever it changes. It only flips the
    // local flag and never changes the item object itself.
    LaunchedEffect(item) {
        isRead = true
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            // clickable without ripple indication
            .composed {
                // The clickable is built inside composed so remember can be used for its
                // interaction source.
                then(
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = { item?.let(navigate) }
                    )
                )
            },
        shape = RoundedCornerShape(10),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.color_background_card_primary)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(
                text = time,
                modifier = Modifier.padding(bottom = 4.dp),
                textAlign = TextAlign.Start,
                style = caption()
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp)
            ) {
                Box(modifier = Modifier.padding(end = 4.dp)) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )

                    // Compared with false because the flag is nullable; a null item or a null flag
                    // shows no dot.
                    if (isRead == false)
                        Image(
                            painter = painterResource(id = R.drawable.background_notification_unread),
                            contentDescription = null,
                            modifier = Modifier
                                .size(6.dp)
                                .align(Alignment.TopEnd)
                        )
                }

                // A null or blank title leaves only the icon in the row; weight(1f) makes the
                // title take the rest of the row width, clipped to two lines.
                if (!title.isNullOrBlank()) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = title(FontWeight.Bold)
                    )
                }
            }

            // The body is omitted when null or blank and otherwise cut to five lines with an
            // ellipsis.
            if (!body.isNullOrBlank()) {
                Text(
                    text = body,
                    modifier = Modifier.padding(top = 8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = body()
                )
            }
        }
    }
}

/**
 * Lays out every loaded model in a lazy column, then adds an optional append spinner and a fixed
 * bottom spacer.
 */
@Composable
fun NotificationsPagingList(
    pagingData: LazyPagingItems<NotificationsHistoryListModel>,
    configurator: Configurator,
    navigate: (NotificationResponse) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 12.dp),
        state = rememberLazyListState(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items(pagingData.itemCount) { index ->
            val model = pagingData[index]
            // Null entries are placeholders for unloaded positions and render nothing.
            if (model != null) {
                // Each list model becomes a card and each separator model becomes a header; any
                // other subtype renders nothing.
                when (model) {
                    is NotificationsHistoryListModel.ListItem -> {
                        ListItem(configurator, model.item) { navigate(it) }
                    }

                    is NotificationsHistoryListModel.SeparatorItem -> Separator(model.title)
                    else -> {}
                }
            }
        }

        // Reading the append state here makes the list recompose when it changes, so the spinner
        // appears only while the next page loads.
        if (pagingData.loadState.append is LoadState.Loading) {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }

        // Always the last entry, giving bottom padding after the final card or the spinner.
        item {
            Spacer(Modifier.height(16.dp))
        }
    }
}
