package ua.com.wl.dlp.domain.interactors.events.publisher

/**
 * Something that publishes events to whoever collects them.
 */
interface EventsPublisher<T> : EventsConsumer<T> {
    suspend fun publishEvent(event: T)
}
