package ua.com.wl.core.di.dagger.factories

import android.content.Context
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
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = factories.entries
        .firstOrNull { it.key.name == workerClassName }
        ?.value?.create(appContext, workerParameters)
}
