/*
 * Money and bonus balance changes, published as events; either balance may be null.
 */
package ua.com.wl.dlp.domain.interactors.events

sealed class BalanceEvents : GeneralEvent {
    data class MoneyBalanceEvent(val balance: Double?) : BalanceEvents()
    data class BonusesBalanceEvent(val balance: Double?) : BalanceEvents()
}
