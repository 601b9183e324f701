/*
 * Tells a RecyclerView diff how transaction-history rows relate: two rows are the same item when
 * both are list items with equal transactions or both are separators with equal dates, and are
 * unchanged when the models are equal.
 */
package ua.com.wl.utils

import androidx.recyclerview.widget.DiffUtil
import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryListModel

object TransactionListModelDiff : DiffUtil.ItemCallback<TransactionsHistoryListModel>() {
    override fun areContentsTheSame(
        oldItem: TransactionsHistoryListModel,
        newItem: TransactionsHistoryListModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: TransactionsHistoryListModel,
        newItem: TransactionsHistoryListModel
    ): Boolean {
        if ((oldItem is TransactionsHistoryListModel.ListItem) && (newItem is TransactionsHistoryListModel.ListItem)) {
            if (oldItem.transaction == newItem.transaction) return true
        }
        if ((oldItem is TransactionsHistoryListModel.SeparatorItem) && (newItem is TransactionsHistoryListModel.SeparatorItem)) {
            if (oldItem.date == newItem.date) return true
        }
        // Mixed kinds, or any other pairing, never match.
        return false
    }
}
