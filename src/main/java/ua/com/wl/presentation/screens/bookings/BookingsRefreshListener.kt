/*
 * Turns a swipe-to-refresh gesture into a refreshBookings call, launched as a coroutine in the
 * fragment's lifecycle-owner scope.
 */
package ua.com.wl.presentation.screens.bookings

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope

class BookingsRefreshListener(private val fragment: BookingsFragment)
    : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.lifecycleOwnerScope().launch { fragment.refreshBookings() }
    }
}
