package ua.com.wl.dlp.domain.interactors.events.publisher

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent

/**
 * One place where the events of all interactors meet: each source registered with [register] is
 * forwarded into [events] for the life of the process, and anything may [publishEvent] directly.
 * [subscribe] hands the events to a handler; the subscriptions run in [scope], so cancelling it
 * ends every subscription made so far (a later subscribe starts a new scope).
 */
@Singleton
class EventsCenter @Inject constructor() : EventsPublisher<GeneralEvent> {

    private val publisher = BufferedBroadcastPublisher<GeneralEvent>()

    private val forwardingScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val sources = mutableListOf<EventsConsumer<out GeneralEvent>>()

    /**
     * The scope of the subscriptions.
     */
    @Volatile
    var scope: CoroutineScope = newScope()
        private set

    override val events: SharedFlow<GeneralEvent> get() = publisher.events

    override suspend fun publishEvent(event: GeneralEvent) {
        publisher.publishEvent(event)
    }

    @Synchronized
    fun register(source: EventsConsumer<out GeneralEvent>) {
        if (sources.any { it === source }) return
        sources.add(source)
        forwardingScope.launch { source.events.collect { publisher.publishEvent(it) } }
    }

    /**
     * Hands every event to [handler], on the caller's dispatcher, until the caller's coroutine
     * or [scope] is cancelled.
     */
    suspend fun subscribe(handler: EventsHandler<GeneralEvent>) {
        val subscriptions = synchronized(this) {
            if (!scope.isActive) scope = newScope()
            scope
        }
        val dispatcher = coroutineContext[ContinuationInterceptor] ?: Dispatchers.Main
        val job: Job = subscriptions.launch(dispatcher) { consumeEvents(handler) }
        try {
            job.join()
        } finally {
            job.cancel()
        }
    }

    private fun newScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
