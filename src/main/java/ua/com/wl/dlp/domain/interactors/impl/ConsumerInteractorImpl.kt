/*
 * Fetches consumer data from the v1 and v2 APIs, stores it in the local database and exposes
 * database flows that the UI observes. Network calls are wrapped in `Result` by the inherited
 * `callApi`, and database reads by `callQuery`. Every profile response goes through
 * `storeProfile`, which merges it with the stored row and publishes balance changes. Rank
 * responses go to `RankAssistant`, and recap data to `RecapAssistant`. Events are broadcast
 * through a buffered channel that is registered with the events center once, when the instance is
 * built.
 */
package ua.com.wl.dlp.domain.interactors.impl

import javax.inject.Inject
import javax.inject.Singleton
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.ConsumerApiV1
import ua.com.wl.dlp.data.api.ConsumerApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.auth.DeviceInfoRequest
import ua.com.wl.dlp.data.api.requests.consumer.feedback.FeedbackRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.consumer.profile.ProfileResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.ConsumerEvents
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.BufferedBroadcastPublisher
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.RankAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.RecapAssistant
import ua.com.wl.dlp.domain.mappers.toProfile
import ua.com.wl.presentation.screens.stories.getStoryDisplayDates
import ua.com.wl.presentation.screens.stories.storyToday

/**
 * Only one instance exists in the graph, so it registers with the events center only once.
 */
@Singleton
class ConsumerInteractorImpl @Inject constructor(
	mapper: ErrorsMapper,
	center: EventsCenter,
	private val consumerApi: ConsumerApiV1,
	private val consumerApiV2: ConsumerApiV2,
	private val authApiV2: AuthApiV2,
	private val database: UployalDatabase,
	private val storeFacade: BusinessDataStore,
	private val authInteractor: AuthInteractor
) : UseCase(mapper), ConsumerInteractor, EventsPublisher<GeneralEvent> {
	
	/**
	 * Backs both `events` and `publishEvent`, so subscribers see every event this class and its
	 * rank assistant publish.
	 */
	private val channel = BufferedBroadcastPublisher<GeneralEvent>()
	
	/**
	 * The assistant's rank events are published; with no rank the consumer is no longer known, and
	 * the app leaves the session.
	 */
	private val rankAssistant = RankAssistant(database) { event ->
		publishEvent(event)
		// The event is published before the sign-out starts, so subscribers receive `NoRankEvent`
		// before the session ends.
		if (event is ConsumerEvents.RanksEvent.NoRankEvent) processAppUnauthorized()
	}
	/**
	 * Used only by `upsertRecapStory`.
	 */
	private val recapAssistant = RecapAssistant(database)
	
	override val events: SharedFlow<GeneralEvent> get() = channel.events
	
	/**
	 * Property initializers run in declaration order, so `channel` already exists when the center
	 * gets this instance and reads `events`.
	 */
	init {
		center.register(this)
	}
	
	override suspend fun publishEvent(event: GeneralEvent) = channel.publishEvent(event)
	
	override fun bindToScope(scope: CoroutineScope) {
		// Runs in the caller's scope, so closing that scope cancels the load, and this returns
		// before the load finishes.
		scope.launch(Dispatchers.IO) { loadProfile() }
	}
	
	override fun observeProfile(): Flow<Profile?> = database.consumerDao().observeProfile()
	
	/**
	 * Reads the same profile flow as `observeProfile`.
	 */
	override fun observeConsumerStatus(): Flow<Profile?> = database.consumerDao().observeProfile()
	
	/**
	 * A missing profile counts as 0 unread notifications. Profile updates that leave the count
	 * unchanged emit nothing.
	 */
	override fun observeNotifications(): Flow<Int> = database.consumerDao().observeProfile()
		.map { it?.unreadNotificationsCount ?: 0 }
		.distinctUntilChanged()
	
	/**
	 * Cache-first: a stored profile is returned without a network call. Only when the table holds
	 * no profile does `loadProfile` fetch one and store it.
	 */
	override suspend fun getProfile(): Result<Profile?> =
		callQuery(null) { database.consumerDao().getProfile() }
			.flatMapSuspend { stored -> if (stored != null) Result.Success(stored) else loadProfile() }
	
	/**
	 * `storeProfile` gives null when the response has no payload, and then nothing is written.
	 */
	override suspend fun loadProfile(): Result<Profile?> =
		callApi({ consumerApiV2.getProfile() }).mapSuspend { storeProfile(it) }
	
	override suspend fun loadSettings(): Result<Profile?> = loadProfile()
	
	override suspend fun saveProfile(profile: ProfileRequest): Result<Profile?> =
		callApi({ consumerApiV2.updateProfile(profile) }).mapSuspend { storeProfile(it) }
	
	/**
	 * The business info is written to the store and then read back, so the result is what the
	 * store holds after the update. A missing payload leaves the store untouched and yields null.
	 */
	override suspend fun getCurrentConsumer(): Result<BusinessInfoPrefs?> =
		callApi({ consumerApiV2.getBusinessInfo() })
			.mapSuspend { response ->
				response?.payload?.let { info ->
					storeFacade.update(info)
					storeFacade.business()
				}
			}
	
	/**
	 * Reloads the profile from the network on every call instead of reading the stored one.
	 */
	override suspend fun getReferralCode(): Result<String?> = loadProfile().map { it?.mySharedCode }
	
	/**
	 * The referral response body is discarded. After a successful call the profile is reloaded, so
	 * the stored row reflects the referral.
	 */
	override suspend fun referLead(inviteCode: String): Result<Profile?> =
		callApi({ consumerApiV2.referLead(InviteRequest(inviteCode)) }).flatMapSuspend { loadProfile() }
	
	override fun referralsPagingData(config: PagingConfig): Flow<PagingData<ConsumerReferralsResponse>> =
		Pager(config, 1) {
			object : PagingSource<Int, ConsumerReferralsResponse>() {
				/**
				 * Returning null makes every refresh restart from the initial key, page 1.
				 */
				override fun getRefreshKey(state: PagingState<Int, ConsumerReferralsResponse>): Int? = null
				
				override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ConsumerReferralsResponse> {
					// The key is null on the first load, and pages start at 1.
					val page = params.key ?: 1
					return when (val result = callApi({ consumerApiV2.getReferrals(page, params.loadSize) })) {
						is Result.Success -> {
							val paged = result.value?.payload
							// There is no previous key, so the list only appends. If the server
							// reports a next page, page 2 yields next key 3. A null `next` or a
							// missing payload ends paging, and a missing payload also gives an
							// empty page.
							LoadResult.Page(paged?.items.orEmpty(), null, if (paged?.next != null) page + 1 else null)
						}
						is Result.Failure -> LoadResult.Error(result.throwable)
					}
				}
			}
		}.flow
	
	/**
	 * The QR code is copied into the stored profile only when a profile row exists. Otherwise it
	 * is only returned.
	 */
	override suspend fun loadQrCode(): Result<String?> =
		callApi({ consumerApiV2.getQrCode() })
			.mapSuspend { response ->
				response?.payload?.qrCode?.also { qrCode ->
					database.consumerDao().getProfile()?.let { profile ->
						database.consumerDao().upsertProfile(profile.copy(qrCode = qrCode))
					}
				}
			}
	
	override suspend fun fetchCurrentRank(language: String): Result<Rank?> =
		callApi({ consumerApiV2.getRanks(language) })
			.mapSuspend { response ->
				val current = response?.items?.firstOrNull { it.isCurrent }
				rankAssistant.processRankResponse(current, current?.selectionCriteria ?: RankSelectionCriteria())
				// Returns the rank as stored after the assistant has processed it, not the raw
				// response item.
				database.consumerDao().observeRank().first()
			}
	
	override fun observeRank(): Flow<Rank?> = database.consumerDao().observeRank()
	
	/**
	 * Unlike `fetchCurrentRank`, this call stores nothing and returns the raw response.
	 */
	override suspend fun loadRanks(language: String) = callApi({ consumerApiV2.getRanks(language) })
	
	override suspend fun leaveFeedback(email: String?, phone: String?, message: String?, version: String?): Result<Unit> =
		callApi({ consumerApi.leaveFeedback(FeedbackRequest(email, phone, message, version)) }).map {}
	
	override suspend fun updateDeviceInfo(deviceId: String, notificationToken: String?): Result<Unit> =
		callApi({ authApiV2.updateDeviceInfo(DeviceInfoRequest(deviceId, notificationToken)) }).map {}
	
	/**
	 * `storyToday()` is evaluated once, when this is called, so the query stays fixed to that day
	 * for the life of the flow.
	 */
	override fun observeStories(): Flow<List<Story>> = database.storiesDao().observeStories(storyToday())
	
	override suspend fun upsertWelcomeToAppStory() {
		// The display window comes from `getStoryDisplayDates`.
		val (startDate, endDate) = getStoryDisplayDates()
		database.storiesDao().upsertStory(Story(StoryType.WELCOME_TO_APP, null, 10, null, startDate, endDate))
	}
	
	override suspend fun upsertRecapStory() {
		// A recap is requested only while no RECAP story is stored, so the network is hit once
		// until that story is removed.
		if (database.storiesDao().getStoryByType(StoryType.RECAP.value) != null) return
		// The call's `Result` is not returned, and a missing payload leaves the stories table
		// unchanged.
		callApi({ consumerApiV2.getRecap() }).mapSuspend { response -> response?.payload?.let { recapAssistant.processRecap(it) } }
	}
	
	/**
	 * Signs out outside the rank transaction that calls it, so that clearing the tables waits for it.
	 */
	private fun processAppUnauthorized() {
		CoroutineScope(Dispatchers.IO).launch { authInteractor.signOut(autoLogin = false) }
	}
	
	/**
	 * Stores the profile the server sent, keeping the locally held values; changed balances are
	 * published.
	 */
	private suspend fun storeProfile(response: DataResponse<ProfileResponse>?): Profile? {
		// A null response or payload stores nothing and returns null.
		val payload = response?.payload ?: return null
		val stored = database.consumerDao().getProfile()
		// `toProfile` receives the stored row, so values held only locally carry over into the new
		// profile.
		val profile = payload.toProfile(stored)
		database.consumerDao().upsertProfile(profile)
		// The first store has nothing to compare against, so it publishes no balance events. For
		// example, if the stored money is 50 and the new money is 70, a `MoneyBalanceEvent(70)` is
		// published, while an unchanged bonus balance publishes nothing.
		if (stored != null) {
			if (stored.moneyBalance != profile.moneyBalance) publishEvent(BalanceEvents.MoneyBalanceEvent(profile.moneyBalance))
			if (stored.bonusBalance != profile.bonusBalance) publishEvent(BalanceEvents.BonusesBalanceEvent(profile.bonusBalance))
		}
		return profile
	}
}
