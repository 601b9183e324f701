/*
 * Runs a background sync of consumer and shop data as a WorkManager coroutine job, choosing which
 * groups of calls to run from the WorkStep passed in its input data. Each load helper calls an
 * interactor and returns the result only when it is a DomainResult.Failure, so a null from a
 * helper means the step did not fail. The consumer steps run first, then the city and shop steps,
 * whose single-shop check depends on the count stored in shopCount. The companion enqueue builds
 * the request, writes the step and timeout into its input data and returns the request id.
 */
package ua.com.wl.data.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessaging
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.Locale
import java.util.concurrent.TimeUnit
import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory
import ua.com.wl.core.extensions.android.deviceId
import ua.com.wl.core.extensions.work.enqueueUnique
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.consumer.profile.buildProfileRequest
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.Result as DomainResult
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.utils.errorMessage

class ConsumerSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val configurator: Configurator,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor,
    businessDataStore: BusinessDataStore,
) : CoroutineWorker(context, parameters) {

    /**
     * An unknown step name in the input data makes valueOf throw while the worker is being built;
     * a missing name falls back to ALL.
     */
    private val workStep: WorkStep =
        WorkStep.valueOf(inputData.getString(inputWorkStep) ?: WorkStep.ALL.name)
    /**
     * Read from the raw map with a safe cast, so a missing or non-Long value gives 600000 ms, the
     * same default enqueue uses.
     */
    private val timeout: Long = inputData.keyValueMap[inputTimeout] as? Long ?: 600000L
    /**
     * Filled by loadCityShops; because the search asks for a page of 2, it holds 0, 1 or 2.
     */
    private var shopCount: Int = 0

    /**
     * The run is moved to the IO dispatcher and capped by the timeout from the input data.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            withTimeout(timeout) {

                // Evaluated once, before the inner try, and passed on to every
                // loadCurrentShopDetails call in this run.
                val shouldBeRated = shopsInteractor.hasChains()

                try {

                    // Each consumer step runs even if an earlier one fails.
                    if (workStep == WorkStep.ALL || workStep == WorkStep.CONSUMER_DATA_SYNC) {

                        // User profile
                        loadProfile()?.let {
                            reportFailure(it)
                        }

                        // Business info
                        loadBusinessInfo()?.let {
                            reportFailure(it)
                        }

                        // Updating the device token for the message system
                        updateDeviceInfo(applicationContext.deviceId())?.let {
                            reportFailure(it)
                        }

                        loadCurrRank()?.let {
                            reportFailure(it)
                        }
                    }

                    // ALL reaches loadCurrentShopDetails here, so the CURRENT_SHOP_DATA_SYNC block
                    // below is kept for that step alone.
                    if (workStep == WorkStep.ALL || workStep == WorkStep.CITIES_AND_SHOPS_SYNC) {

                        loadCityShops().also {
                            shopCount = it.second
                        }.first?.let {
                            // Example: a city search returning one item sets shopCount to 1, and
                            // only then are its failure and the next step handled.
                            if (shopCount == 1) reportFailure(it)
                        }

                        // With exactly one shop in the user's city, that shop is marked as
                        // current.
                        if (shopCount == 1) {
                            markShopAsCurrent()?.let {
                                reportFailure(it)
                            }
                        }

                        loadChains()?.let {
                            reportFailure(it)
                        }

                        loadCurrentShopDetails(shouldBeRated)?.let {
                            reportFailure(it)
                        }
                    }

                    if (workStep == WorkStep.CURRENT_SHOP_DATA_SYNC) {
                        loadCurrentShopDetails(shouldBeRated)?.let {
                            reportFailure(it)
                        }
                    }

                } catch (e: Exception) {
                    workDataOf(
                        errorMsg to (e.message ?: "Background worker error")
                    )
                }

                Result.success()
            }
        } catch (e: TimeoutCancellationException) {
            // Hitting the timeout still ends the run with success, so WorkManager does not apply
            // the backoff policy.
            Result.success()
        }
    }

    /**
     * Turns the failure's throwable into a message through errorMessage and the application
     * context.
     */
    private fun reportFailure(failure: DomainResult.Failure) {
        val message = errorMessage(applicationContext, failure.throwable)
        workDataOf(
            errorMsg to message
        )
    }

    private suspend fun loadBusinessInfo(): DomainResult.Failure? =
        consumerInteractor.getCurrentConsumer() as? DomainResult.Failure

    // Getting partner chains
    private suspend fun loadChains(): DomainResult.Failure? = shopsInteractor
        .loadShopChains(
            isPendingShopAllowed = configurator.isPendingShopAllowed()
        ) as? DomainResult.Failure

    /**
     * Gives the failure, if any, together with the number of items on the first page; a null page
     * counts as 0.
     */
    private suspend fun loadCityShops(): Pair<DomainResult.Failure?, Int> = shopsInteractor
        .searchShops( // Searching for shops in the user city
            cityId = getCityId(),
            isPendingShopAllowed = configurator.isPendingShopAllowed(),
            pageSize = 2,
            query = null,
            latitude = null,
            longitude = null
        )
        .let { result -> (result as? DomainResult.Failure) to (result.getOrNull()?.items?.size ?: 0) }

    // User profile
    private suspend fun loadProfile(): DomainResult.Failure? {
        // Any exception while fetching the messaging token is treated as having no token.
        val token = try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            null
        }
        // With a token the profile is saved with it; without one only the settings are loaded, so
        // one call is made either way.
        val result = if (token != null) {
            consumerInteractor.saveProfile(profile = buildProfileRequest {
                fcmToken = token
            })
        } else {
            consumerInteractor.loadSettings()
        }
        return result as? DomainResult.Failure
    }

    /**
     * When refreshShopChains gives no value, nothing is loaded and the result is null; otherwise
     * the loadShop result for its shopId is checked for failure.
     */
    private suspend fun loadCurrentShopDetails(shouldBeRated: Boolean): DomainResult.Failure? =
        (shopsInteractor.refreshShopChains(
            hasChains = shouldBeRated,
            isPendingShopAllowed = configurator.isPendingShopAllowed()
        ).getOrNull())?.let {
            shopsInteractor.loadShop(it.shopId, null)
        } as? DomainResult.Failure

    private suspend fun markShopAsCurrent(): DomainResult.Failure? =
        shopsInteractor.markCurrentShop() as? DomainResult.Failure

    /**
     * The rank is requested in the language of the device's default locale.
     */
    private suspend fun loadCurrRank(): DomainResult.Failure? =
        consumerInteractor.fetchCurrentRank(language = Locale.getDefault().language) as? DomainResult.Failure

    private suspend fun updateDeviceInfo(deviceId: String): DomainResult.Failure? = consumerInteractor
        .updateDeviceInfo(deviceId = deviceId) as? DomainResult.Failure

    /**
     * Gives null when the profile call fails or there is no profile, and the null city id is
     * passed on to the shop search.
     */
    private suspend fun getCityId(): Int? = consumerInteractor.getProfile().map { it?.cityId }.getOrNull()

    @AssistedFactory
    interface Factory : AssistedListenableWorkerFactory<ConsumerSyncWorker>

    enum class WorkStep {
        ALL,
        CONSUMER_DATA_SYNC,
        CITIES_AND_SHOPS_SYNC,
        CURRENT_SHOP_DATA_SYNC,
    }

    companion object {
        /**
         * A null context skips enqueueing, but the request id is still returned.
         */
        fun enqueue(
            context: Context?,
            workStep: WorkStep = WorkStep.ALL,
            timeout: Long = 600000,
            initialDelay: Long = 0,
        ) = OneTimeWorkRequestBuilder<ConsumerSyncWorker>()
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .addTag(workStep.name)
            .setInputData(
                workDataOf(
                    inputWorkStep to workStep.name,
                    inputTimeout to timeout,
                )
            )
            .setConstraints(
                Constraints.Builder()
                    .build()
            )
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10000L,
                TimeUnit.MILLISECONDS
            )
            .build()
            .apply {
                // All requests share one unique work name, whatever their step.
                context?.enqueueUnique("ConsumerSyncWorker", this)
            }
            .id

        private const val inputWorkStep = "work_step"
        private const val inputTimeout = "timeout"

        private const val errorMsg = "error_msg"
    }
}
