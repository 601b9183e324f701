/*
 * Rank events: the consumer either has no rank or holds a numbered place.
 */
package ua.com.wl.dlp.domain.interactors.events

sealed class ConsumerEvents : GeneralEvent {
    sealed class RanksEvent : ConsumerEvents() {
        object NoRankEvent : RanksEvent()
        data class RankEvent(val place: Int) : RanksEvent()
    }
}
