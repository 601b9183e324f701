package ua.com.wl.archetype.mvvm.livebus

import kotlin.reflect.KClass

/**
 * Event channels keyed by event class. A view model publishes on the LiveEvent stored under an
 * event's class and its screen observes the same instance. Subscribers are the view model
 * callbacks of the screen that owns the bus, kept while that screen lives.
 */
class LiveBus {

    val events: MutableMap<KClass<*>, LiveEvent<*>> = mutableMapOf()

    private val subscribers = mutableSetOf<Any>()

    fun subscribe(subscriber: Any) {
        subscribers.add(subscriber)
    }

    fun unsubscribe(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    fun isSubscribed(subscriber: Any): Boolean = subscriber in subscribers

    /**
     * The event channel of the given class, created on first use.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> event(key: KClass<T>): LiveEvent<T> =
        events.getOrPut(key) { LiveEvent<T>() } as LiveEvent<T>
}
