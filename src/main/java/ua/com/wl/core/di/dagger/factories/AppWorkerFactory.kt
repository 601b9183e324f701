package ua.com.wl.core.di.dagger.factories

import android.content.Context
<<<<<<< HEAD
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory

/**
 * The worker factory that WorkManager is initialized with: workers get their dependencies from
 * Dagger. An unknown worker class falls back to WorkManager's default.
 */
class AppWorkerFactory @Inject constructor(
    private val factories: Map<Class<out ListenableWorker>,
        @JvmSuppressWildcards AssistedListenableWorkerFactory<out ListenableWorker>>
=======

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import javax.inject.Inject
import javax.inject.Provider

import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory

/**
 * Creates workers through the assisted factories bound with WorkerKey. A worker class without a
 * factory returns null, so WorkManager falls back to its default reflection factory.
 */
class AppWorkerFactory @Inject constructor(
    private val factories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<AssistedListenableWorkerFactory<*>>>
>>>>>>> core
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
<<<<<<< HEAD
    ): ListenableWorker? = factories.entries
        .firstOrNull { it.key.name == workerClassName }
        ?.value?.create(appContext, workerParameters)
=======
    ): ListenableWorker? {
        val factory = factories.entries.firstOrNull { it.key.name == workerClassName }?.value ?: return null
        return factory.get().create(appContext, workerParameters)
    }
>>>>>>> core
}
