package ua.com.wl.dlp.domain.interactors.events.publisher

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Every collector receives every event published after it started collecting; a slow collector
 * gets up to [capacity] events buffered, then the oldest are dropped, so publishing never
 * suspends.
 */
class BufferedBroadcastPublisher<T>(capacity: Int = 64) : EventsPublisher<T> {

    private val flow = MutableSharedFlow<T>(
        extraBufferCapacity = capacity,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val events: SharedFlow<T> = flow.asSharedFlow()

    override suspend fun publishEvent(event: T) {
        flow.emit(event)
    }

    fun tryPublish(event: T): Boolean = flow.tryEmit(event)
}
