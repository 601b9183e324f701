/*
 * A suspending callback that is handed one event per call.
 */
package ua.com.wl.dlp.domain.interactors.events.publisher

fun interface EventsHandler<in T> {
    suspend fun handleEvent(event: T)
}
