package ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types

/**
 * Whether a transaction added bonuses (shown with "+") or took them ("-"), in that order.
 */
enum class AccountingTypeEnum {
    CREDIT,
    DEBIT,
}
