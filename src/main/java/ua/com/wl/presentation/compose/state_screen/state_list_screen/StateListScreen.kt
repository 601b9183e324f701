/*
 * Chooses what a paged list screen shows from the paging library's load states: the caller's
 * content once any item exists, otherwise an error, an empty stub, or the caller's loading view.
 * The error and empty screens share the private Stub, a full-size centred column. The order of the
 * checks matters, because loaded items win over any refresh state.
 */
package ua.com.wl.presentation.compose.state_screen.state_list_screen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.compose.text_style.body

/**
 * A paged list by the state of its first page: [loading] until it comes, the error (a tap
 * retries), the empty stub ([emptyIcon] and [emptyTitle]) when the list has nothing, else [content].
 */
@Composable
fun StateListScreen(
    @StringRes emptyTitle: Int,
    @DrawableRes emptyIcon: Int,
    loading: @Composable () -> Unit,
    pagingItems: LazyPagingItems<*>,
    content: @Composable () -> Unit,
) {
    val refresh = pagingItems.loadState.refresh
    when {
        // Any loaded item shows the content, even while a refresh fails or runs, so a list does
        // not blank out on reload.
        pagingItems.itemCount > 0 -> content()
        // A tap anywhere on the error stub retries the failed load. The text comes from
        // errorMessage for the thrown error.
        refresh is LoadState.Error -> Stub(Modifier.clickable { pagingItems.retry() }) {
            Text(errorMessage(LocalContext.current, refresh.error), style = body())
        }
        // The empty stub needs both a finished refresh and an append that reached the end. A
        // finished refresh with more pages pending still shows loading.
        refresh is LoadState.NotLoading && pagingItems.loadState.append.endOfPaginationReached -> Stub(Modifier) {
            Image(painterResource(emptyIcon), contentDescription = null, modifier = Modifier.size(96.dp))
            Text(stringResource(emptyTitle), style = body())
        }
        else -> loading()
    }
}

/**
 * Centres its content in the full available space, with 24 dp padding and 16 dp between children.
 */
@Composable
private fun Stub(modifier: Modifier, content: @Composable () -> Unit) {
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { content() }
}
