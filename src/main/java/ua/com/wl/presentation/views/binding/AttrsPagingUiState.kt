package ua.com.wl.presentation.views.binding

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ua.com.wl.presentation.screens.PagingUiState

object AttrsPagingUiState {

    @JvmStatic
    fun setContentVisibility(view: View, state: PagingUiState?) {
        // Visible when loaded with content, or when loading without the progress indicator. A
        // null state hides it.
        view.visibility = if (state is PagingUiState.Loaded) {
            if (state.hasContent) View.VISIBLE else View.GONE
        } else {
            if (state is PagingUiState.Loading && !state.showProgress) View.VISIBLE else View.GONE
        }
    }

    // Hidden unless loaded or loading without the progress indicator
    @JvmStatic
    fun setLoadedVisibility(view: View, state: PagingUiState?) {
        view.visibility = if (state !is PagingUiState.Loaded
            && (state !is PagingUiState.Loading || state.showProgress)
        ) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun setLoadingVisibility(view: View, state: PagingUiState?) {
        // Shown only while loading with the progress indicator. A null state hides it.
        view.visibility = if (state is PagingUiState.Loading && state.showProgress) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setRefreshing(view: SwipeRefreshLayout, state: PagingUiState?) {
        // This only turns refreshing off and never on. The change is posted, so it runs after the
        // current binding pass.
        if (state !is PagingUiState.Loading) {
            view.post { view.isRefreshing = false }
        }
    }
}
