package ua.com.wl.core.di.dagger.keys

import androidx.work.ListenableWorker

import dagger.MapKey

import kotlin.reflect.KClass

/**
 * Map key of assisted worker factories.
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class WorkerKey(val value: KClass<out ListenableWorker>)
