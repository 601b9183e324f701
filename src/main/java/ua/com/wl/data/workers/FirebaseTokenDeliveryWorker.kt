/*
 * Sends the device's Firebase messaging token to the backend as a profile update, run by
 * WorkManager with its dependencies supplied through a Dagger assisted factory. doWork needs a
 * stored auth token first, then takes the messaging token from input data or from Firebase. It
 * maps the outcome of saving the profile to success or failure and never asks for a retry.
 */
package ua.com.wl.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.messaging.FirebaseMessaging
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.tasks.await
import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory
import ua.com.wl.dlp.data.api.requests.consumer.profile.buildProfileRequest
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.dlp.domain.Result.Failure
import ua.com.wl.dlp.domain.Result.Success
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor

class FirebaseTokenDeliveryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val authDataStore: AuthDataStore,
    private val consumerInteractor: ConsumerInteractor,
) : CoroutineWorker(context, parameters) {
    companion object

    @AssistedFactory
    interface Factory : AssistedListenableWorkerFactory<FirebaseTokenDeliveryWorker>

    override suspend fun doWork(): Result {
        val authToken = authDataStore.authToken
        /**
         * Without a stored auth token the profile call cannot be made, so the job ends as failed.
         */
        if (authToken == null) return Result.failure()

        // The token handed in by the messaging service is used as is; otherwise it is requested from Firebase
        val fcmToken = inputData.getString("firebase_token") ?: try {
            FirebaseMessaging.getInstance().token.await()
        } catch (_: Exception) {
            null
        }
        if (fcmToken == null) return Result.failure()

        /**
         * Only the messaging token is set on this request.
         */
        val profileRequest = buildProfileRequest {
            this.fcmToken = fcmToken
        }

        /**
         * Result here is WorkManager's worker result, while Success and Failure come from the
         * domain Result; a Failure ends the work without a retry.
         */
        return when (consumerInteractor.saveProfile(profileRequest)) {
            is Success -> Result.success()
            is Failure -> Result.failure()
        }
    }
}
