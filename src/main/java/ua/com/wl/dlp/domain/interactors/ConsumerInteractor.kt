package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * Also an EventsConsumer of GeneralEvent: a changed balance or rank is published.
 */
interface ConsumerInteractor : EventsConsumer<GeneralEvent> {

    /**
     * Keeps the profile fresh while [scope] lives: it is loaded once at once. The caller supplies
     * the scope, so the caller decides when it closes, not the interactor.
     */
    fun bindToScope(scope: CoroutineScope)

    // Consumer
    /**
     * The stored profile; emits again on every change.
     */
    fun observeProfile(): Flow<Profile?>

    /**
     * The stored profile, for the notifications counter and other status of the consumer.
     */
    fun observeConsumerStatus(): Flow<Profile?>

    /**
     * The number of unread notifications of the stored profile (0 without one).
     */
    fun observeNotifications(): Flow<Int>

    /**
     * The stored profile, or, when none is stored, the profile loaded from the server.
     */
    suspend fun getProfile(): Result<Profile?>

    /**
     * Loads the profile from the server and stores it.
     */
    suspend fun loadProfile(): Result<Profile?>

    /**
     * The profile from the server, as a fallback where no messaging token can be saved with it.
     */
    suspend fun loadSettings(): Result<Profile?>

    /**
     * Sends the changed fields of the profile and stores the profile the server gives back.
     */
    suspend fun saveProfile(profile: ProfileRequest): Result<Profile?>

    /**
     * Loads the business settings (privacy policy, referral program...) and stores them.
     */
    suspend fun getCurrentConsumer(): Result<BusinessInfoPrefs?>

    /**
     * The consumer's own invite code, from a freshly loaded profile.
     */
    suspend fun getReferralCode(): Result<String?>

    /**
     * Applies the invite code of the consumer who invited this one; stores the profile again.
     */
    suspend fun referLead(inviteCode: String): Result<Profile?>

    /**
     * The consumers who signed up with this consumer's invite code, page by page.
     */
    fun referralsPagingData(config: PagingConfig): Flow<PagingData<ConsumerReferralsResponse>>

    /**
     * Loads the QR code of the loyalty card and stores it with the profile.
     */
    suspend fun loadQrCode(): Result<String?>

    /**
     * Loads the ranks (names in [language]) and stores the consumer's current one.
     */
    suspend fun fetchCurrentRank(language: String): Result<Rank?>

    fun observeRank(): Flow<Rank?>

    /**
     * All the ranks (names in [language]) as the consumer sees them: reached, current, pending.
     */
    suspend fun loadRanks(language: String): Result<PagedResponse<RankResponse>?>

    /**
     * Sends the consumer's message, with the contacts given and the app's [version].
     */
    suspend fun leaveFeedback(email: String?, phone: String?, message: String?, version: String?): Result<Unit>

    /**
     * Tells the server this device's id (and messaging token), for push messages.
     */
    suspend fun updateDeviceInfo(deviceId: String, notificationToken: String? = null): Result<Unit>

    // Stories
    /**
     * The stories shown today, higher priority first.
     */
    fun observeStories(): Flow<List<Story>>

    /**
     * Marks the welcome-to-the-app story to be shown.
     */
    suspend fun upsertWelcomeToAppStory()

    /**
     * Loads the consumer's recap into a story while none is stored yet.
     */
    suspend fun upsertRecapStory()
}
