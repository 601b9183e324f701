package ua.com.wl.dlp.domain.interactors

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * Also an EventsConsumer of GeneralEvent. Calls return Any?, so callers check the result type
 * themselves.
 */
interface ConsumerInteractor : EventsConsumer<GeneralEvent> {

    /**
     * The caller supplies the scope, so the caller decides when it closes, not the interactor.
     */
    fun bindToScope(scope: CloseableCoroutineScope)

    // Settings
    fun observeSettings(): Flow<*>
    suspend fun loadSettings(): Any?

    // Consumer
    fun observeConsumerStatus(): Flow<*>
    fun observeProfile(): Flow<*>
    /**
     * Takes a whole ProfileRequest. updateProfileDetails sends names and an optional phone
     * instead.
     */
    suspend fun saveProfile(profile: ProfileRequest): Any?
    suspend fun updateProfileDetails(
        firstName: String,
        lastName: String,
        middleName: String,
        phone: String?
    ): Any?
    suspend fun getCurrentConsumer(): Any?
    suspend fun getProfile(): Any?
    suspend fun refreshProfile(): Any?
    suspend fun deleteAccount(): Any?
    suspend fun getReferralCode(): Any?
    suspend fun sendInvite(request: InviteRequest): Any?
    suspend fun applyPromoCode(code: String): Any?

    // Devices
    suspend fun registerDevice(token: String, provider: Int, isDebug: Boolean): Any?

    // Email confirmation
    suspend fun updateEmail(email: String): Any?
    suspend fun confirmEmail(code: String): Any?

    // Notifications
    suspend fun setNotificationEnabled(notificationType: Int, channel: Int): Any?
    fun pagedNotifications(fromId: Int, limit: Int, config: PagingConfig): Flow<PagingData<*>>

    fun observeNotifications(): Flow<*>
    /**
     * phone is non-null here, unlike updateProfileDetails, where null is allowed.
     */
    fun observeUserByPhone(phone: String): Flow<*>

}
