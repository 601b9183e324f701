package ua.com.wl.presentation.screens.history.transactions

import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse

/**
 * A row of the transactions history: a transaction, or the day of those below it.
 */
sealed class TransactionsHistoryListModel {
    data class ListItem(val transaction: TransactionResponse) : TransactionsHistoryListModel()
    data class SeparatorItem(val date: String) : TransactionsHistoryListModel()
}
