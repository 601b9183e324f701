package ua.com.wl.presentation.compose.state_screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/** A progress line at the end of a paged list while its next page loads. */
fun LazyListScope.LoadingNextPageState(loadState: CombinedLoadStates) {
    if (loadState.append is LoadState.Loading) item { LinearProgressIndicator(Modifier.fillMaxWidth().padding(16.dp)) }
}
