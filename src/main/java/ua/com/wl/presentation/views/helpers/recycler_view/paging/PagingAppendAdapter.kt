/*
 * Supplies the footer row a paging list shows for its append load state, inflating the item_append
 * layout and showing its progress bar only while that state is loading.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.dlp.databinding.ItemAppendBinding

/**
 * The list's footer: a progress bar while the next page loads.
 */
class PagingAppendAdapter : LoadStateAdapter<PagingAppendAdapter.AppendViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        AppendViewHolder(ItemAppendBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AppendViewHolder, loadState: LoadState) {
        // An error state still shows the row, with the bar hidden.
        holder.binding.progressBar.isVisible = loadState is LoadState.Loading
    }

    class AppendViewHolder(val binding: ItemAppendBinding) : RecyclerView.ViewHolder(binding.root)
}
