package ua.com.wl.core.extensions.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.presentation.screens.PagingUiState

/**
 * The adapter's load states as a PagingUiState: Loading while the list refreshes (with the progress
 * indicator only while it has no items), Failure when the refresh failed (Loaded and empty when it
 * found no elements), Loaded otherwise.
 */
fun PagingDataAdapter<*, *>.toPagingUiState(scope: CoroutineScope): LiveData<PagingUiState> =
    // The pages presented count too: an unchanged load state does not come again when new data does.
    combine(loadStateFlow, onPagesUpdatedFlow.onStart { emit(Unit) }) { states, _ -> states }.map { states ->
        when (val refresh = states.refresh) {
            is LoadState.Loading -> PagingUiState.Loading(showProgress = itemCount == 0)
            // A remote mediator reports a first page with no elements as NoElementsException.
            is LoadState.Error -> if (refresh.error is NoElementsException) PagingUiState.Loaded(isEmpty = true) else PagingUiState.Failure(refresh.error)
            is LoadState.NotLoading -> PagingUiState.Loaded(
                isEmpty = itemCount == 0,
                endOfPaginationReached = states.append.endOfPaginationReached
            )
        }
    }.asLiveData(scope.coroutineContext)
