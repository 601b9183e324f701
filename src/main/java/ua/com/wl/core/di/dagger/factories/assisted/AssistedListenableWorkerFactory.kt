package ua.com.wl.core.di.dagger.factories.assisted

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Assisted factory of a worker: WorkManager supplies the context and parameters, Dagger the rest.
 */
interface AssistedListenableWorkerFactory<W : ListenableWorker> {
    fun create(context: Context, parameters: WorkerParameters): W
}
