package ua.com.wl.dlp.domain.interactors.events.publisher

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent

/**
 * One place where the events of all interactors meet: each source registered with [register] is
 * forwarded into [events], and anything may [publishEvent] directly. [subscribe] hands the events
 * to a handler until the caller's coroutine is cancelled.
 */
@Singleton
class EventsCenter @Inject constructor() : EventsPublisher<GeneralEvent> {

    private val publisher = BufferedBroadcastPublisher<GeneralEvent>()

    /**
     * Forwarding runs in this scope; cancelling it stops forwarding for the registered sources.
     */
    var scope: CoroutineScope = newScope()
        private set

    private val sources = mutableListOf<EventsConsumer<out GeneralEvent>>()

    override val events: SharedFlow<GeneralEvent> get() = publisher.events

    override suspend fun publishEvent(event: GeneralEvent) {
        publisher.publishEvent(event)
    }

    @Synchronized
    fun register(source: EventsConsumer<out GeneralEvent>) {
        if (sources.any { it === source }) return
        sources.add(source)
        forward(source)
    }

    private fun forward(source: EventsConsumer<out GeneralEvent>) {
        scope.launch { source.events.collect { publisher.publishEvent(it) } }
    }

    /**
     * Collects the events for [handler] in the caller's coroutine. A cancelled [scope] is
     * replaced first, so forwarding resumes after an earlier screen cancelled it.
     */
    suspend fun subscribe(handler: EventsHandler<GeneralEvent>) {
        synchronized(this) {
            if (scope.coroutineContext[kotlinx.coroutines.Job]?.isActive != true) {
                scope = newScope()
                sources.forEach { forward(it) }
            }
        }
        consumeEvents(handler)
    }

    private fun newScope() = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
