package ua.com.wl.utils.pagination

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.scan

/**
 * Where a refresh of a paged list stands: nothing yet, the source loading, or its result presented.
 */
enum class RemotePresentationState {
    INITIAL,
    SOURCE_LOADING,
    PRESENTED
}

/**
 * Reduces the adapter's load states to the refresh's progress. PRESENTED follows only a refresh
 * that has loaded, so it marks the moment new data replaced the list.
 */
fun Flow<CombinedLoadStates>.toRemotePresentationState(): Flow<RemotePresentationState> =
    scan(RemotePresentationState.INITIAL) { state, loadState ->
        when (state) {
            RemotePresentationState.PRESENTED -> when (loadState.source.refresh) {
                is LoadState.Loading -> RemotePresentationState.SOURCE_LOADING
                else -> state
            }
            RemotePresentationState.INITIAL,
            RemotePresentationState.SOURCE_LOADING -> when (loadState.source.refresh) {
                is LoadState.Loading -> RemotePresentationState.SOURCE_LOADING
                is LoadState.NotLoading ->
                    if (state == RemotePresentationState.SOURCE_LOADING) RemotePresentationState.PRESENTED else state
                is LoadState.Error -> state
            }
        }
    }.distinctUntilChanged()
