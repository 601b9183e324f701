package ua.com.wl.core.di.dagger.factories.assisted

import android.content.Context
<<<<<<< HEAD
=======

>>>>>>> core
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
<<<<<<< HEAD
 * Builds a worker whose context and parameters come from WorkManager; the rest is injected.
=======
 * Assisted factory of a worker: WorkManager supplies the context and parameters, Dagger the rest.
>>>>>>> core
 */
interface AssistedListenableWorkerFactory<W : ListenableWorker> {
    fun create(context: Context, parameters: WorkerParameters): W
}
