package ua.com.wl.core.di.dagger.factories

import android.content.Context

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
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val factory = factories.entries.firstOrNull { it.key.name == workerClassName }?.value ?: return null
        return factory.get().create(appContext, workerParameters)
    }
}
