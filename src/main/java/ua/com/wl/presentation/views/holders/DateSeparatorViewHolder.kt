package ua.com.wl.presentation.views.holders

import android.view.View
import ua.com.wl.dlp.databinding.ItemListSeparatorDateBinding

/**
 * The row of a day above the rows of that day; its layout shows the date it is bound to.
 */
class DateSeparatorViewHolder(itemView: View) : LifecycleBindingViewHolder<ItemListSeparatorDateBinding, String>(itemView) {
    override fun onSafeBind(item: String) = Unit
}
