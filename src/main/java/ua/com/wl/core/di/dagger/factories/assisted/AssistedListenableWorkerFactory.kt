package ua.com.wl.core.di.dagger.factories.assisted

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Builds a worker whose context and parameters come from WorkManager; the rest is injected.
 */
interface AssistedListenableWorkerFactory<W : ListenableWorker> {
    fun create(context: Context, parameters: WorkerParameters): W
}
