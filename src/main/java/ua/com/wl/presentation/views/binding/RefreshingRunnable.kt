/*
 * Sets a SwipeRefreshLayout's refreshing indicator to a fixed value when run.
 */
package ua.com.wl.presentation.views.binding

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshingRunnable(private val layout: SwipeRefreshLayout, private val refreshing: Boolean) :
    Runnable {
    override fun run() {
        layout.isRefreshing = refreshing
    }
}
