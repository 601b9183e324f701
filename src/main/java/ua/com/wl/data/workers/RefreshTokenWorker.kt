/*
 * Refreshes the stored authentication token in the background under WorkManager, with the worker
 * built through a Dagger assisted factory. Any outcome other than Success asks WorkManager to run
 * it again later, and so does a thrown exception.
 */
package ua.com.wl.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory
import ua.com.wl.dlp.domain.Result.Success
import ua.com.wl.dlp.domain.interactors.AuthInteractor

class RefreshTokenWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val authInteractor: AuthInteractor,
) : CoroutineWorker(context, parameters) {
    companion object

    @AssistedFactory
    interface Factory : AssistedListenableWorkerFactory<RefreshTokenWorker>

    override suspend fun doWork(): Result {
        return try {
            val result = authInteractor.refreshToken()

            // The else branch covers every result that is not Success, so a refresh that fails is
            // retried instead of marked as failed.
            when (result) {
                is Success -> Result.success()
                else -> Result.retry()
            }
        } catch (e: Exception) {
            // Exceptions from the refresh also become a retry, so this worker only ever reports
            // success or retry.
            Result.retry()
        }
    }
}
