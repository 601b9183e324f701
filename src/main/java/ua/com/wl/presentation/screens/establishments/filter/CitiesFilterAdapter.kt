/*
 * Shows paged cities as single-choice rows. The tapped row's id is kept in chosenId, which takes
 * priority over each row's own isSelected flag on every bind. A tap rebinds the whole list so the
 * old check clears, and the screen reads chosenId when applying.
 */
package ua.com.wl.presentation.screens.establishments.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The cities to filter by, one checked: the tapped one, else the one the list came with.
 */
class CitiesFilterAdapter : PagingDataAdapter<CityFilterWrapper, CitiesFilterAdapter.Holder>(Diff) {

    /** The tapped city; null while none was tapped. */
    var chosenId: Int? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) ?: return
        holder.view.text = item.name
        // Before any tap chosenId is null, so each row shows its own isSelected. After tapping the
        // city with id 7, only the row with id 7 is checked, whatever isSelected says.
        holder.view.isChecked = chosenId?.let { it == item.id } ?: item.isSelected
        holder.view.setOnClickListener {
            chosenId = item.id
            // Every row is rebound because the previously checked row must lose its check, and its
            // position is not tracked.
            notifyDataSetChanged()
        }
    }

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    private object Diff : DiffUtil.ItemCallback<CityFilterWrapper>() {
        /**
         * Rows are the same city when their ids match. Contents compare every field of the data
         * class, so a changed name or isSelected rebinds the row.
         */
        override fun areItemsTheSame(oldItem: CityFilterWrapper, newItem: CityFilterWrapper) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CityFilterWrapper, newItem: CityFilterWrapper) = oldItem == newItem
    }
}
