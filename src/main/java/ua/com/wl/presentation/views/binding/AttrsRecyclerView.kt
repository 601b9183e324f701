/*
 * Provides RecyclerView binding helpers that turn off change animations and install a vertical
 * linear layout manager.
 */
package ua.com.wl.presentation.views.binding

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

object AttrsRecyclerView {

    @JvmStatic
    fun disableItemAnimator(recyclerView: RecyclerView) {
        recyclerView.itemAnimator.let {
            // A SimpleItemAnimator keeps its add and remove animations and only stops animating
            // changes; any other animator is removed entirely.
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            } else {
                recyclerView.itemAnimator = null
            }
        }
    }

    @JvmStatic
    fun setVerticalLayoutManager(recyclerView: RecyclerView, dummy: Any) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }
}
