package ua.com.wl.core.di.dagger

/**
 * Marks an activity or fragment whose members are injected when it is created or attached.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Injectable
