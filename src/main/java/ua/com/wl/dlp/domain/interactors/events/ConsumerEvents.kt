package ua.com.wl.dlp.domain.interactors.events

sealed class ConsumerEvents : GeneralEvent {
    sealed class RanksEvent : ConsumerEvents() {
        object NoRankEvent : RanksEvent()
        data class RankEvent(val place: Int) : RanksEvent()
    }

    /**
     * The server no longer accepts the session (401): the app has to sign in again.
     */
    object UnauthorizedEvent : ConsumerEvents()
}
