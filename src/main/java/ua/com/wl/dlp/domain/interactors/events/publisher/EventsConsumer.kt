package ua.com.wl.dlp.domain.interactors.events.publisher

import kotlinx.coroutines.flow.SharedFlow

/**
 * Something whose events can be collected.
 */
interface EventsConsumer<T> {

    val events: SharedFlow<T>

    /**
     * Hands every event to [handler] until the collecting coroutine is cancelled.
     */
    suspend fun consumeEvents(handler: EventsHandler<T>) {
        events.collect { handler.handleEvent(it) }
    }
}
