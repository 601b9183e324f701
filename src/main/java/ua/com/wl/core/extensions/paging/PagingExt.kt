package ua.com.wl.core.extensions.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

import ua.com.wl.presentation.screens.PagingUiState

/**
 * The adapter's load states as a PagingUiState: Loading while the list refreshes (with the progress
 * indicator only while it has no items), Failure when the refresh failed, Loaded otherwise.
 */
fun PagingDataAdapter<*, *>.toPagingUiState(scope: CoroutineScope): LiveData<PagingUiState> =
    loadStateFlow.map { states ->
        when (val refresh = states.refresh) {
            is LoadState.Loading -> PagingUiState.Loading(showProgress = itemCount == 0)
            is LoadState.Error -> PagingUiState.Failure(refresh.error)
            is LoadState.NotLoading -> PagingUiState.Loaded(
                isEmpty = itemCount == 0,
                endOfPaginationReached = states.append.endOfPaginationReached
            )
        }
    }.asLiveData(scope.coroutineContext)
