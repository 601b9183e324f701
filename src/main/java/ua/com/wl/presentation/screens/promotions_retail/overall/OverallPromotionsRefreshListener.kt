/*
 * Handles a swipe-to-refresh gesture by launching refreshOverallPromotions in the fragment's
 * lifecycle-owner coroutine scope, so the reload runs asynchronously and is tied to that scope.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope

//listen to list refresh by user, refresh the list
class OverallPromotionsRefreshListener(
    val fragment: OverallPromotionsFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.lifecycleOwnerScope().launch {
            refreshOverallPromotions(fragment)
        }
    }
}
