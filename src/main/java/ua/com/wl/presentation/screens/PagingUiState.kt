package ua.com.wl.presentation.screens

/**
 * State of a paged or list screen's loading.
 */
sealed class PagingUiState {

    /** Nothing has been requested yet. */
    object NONE : PagingUiState()

    /** A page is loading; showProgress asks for the progress indicator. */
    data class Loading(val showProgress: Boolean) : PagingUiState()

    /** Loading finished; isEmpty when there is nothing to list. */
    data class Loaded(val isEmpty: Boolean, val endOfPaginationReached: Boolean = true) : PagingUiState() {
        val hasContent: Boolean
            get() = !isEmpty
    }

    data class Failure(val error: Throwable) : PagingUiState()
}
