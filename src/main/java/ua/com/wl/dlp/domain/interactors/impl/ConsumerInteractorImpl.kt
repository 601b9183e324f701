package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.ConsumerApiV1
import ua.com.wl.dlp.data.api.ConsumerApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.consumer.feedback.FeedbackRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.dao.StoriesDao
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.BufferedBroadcastPublisher
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.ConsumerReferralsAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.ProfileAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.RankAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.RecapAssistant
import ua.com.wl.utils.ioDispatcher

internal class ConsumerInteractorImpl(
	mapper: ErrorsMapper,
	private val appContext: Context,
	private val consumerApi: ConsumerApiV1,
	private val consumerApiV2: ConsumerApiV2,
	private val authApiV2: AuthApiV2,
	private val database: UployalDatabase,
	private val storeFacade: BusinessDataStore
) : UseCase(mapper), ConsumerInteractor, EventsPublisher<GeneralEvent> {
	
	/**
	 * Events published here reach every collector of events through the buffered broadcast.
	 */
	private val channel = BufferedBroadcastPublisher<GeneralEvent>()
	
	/**
	 * The lambda lets the assistant call processAppUnauthorized later, when it invokes the
	 * callback, instead of at construction.
	 */
	private val rankAssistant = RankAssistant(database) { processAppUnauthorized() }
	private val profileAssistant = ProfileAssistant(database) { processAppUnauthorized() }
	private val referralAssistant = ConsumerReferralsAssistant(database)
	private val recapAssistant = RecapAssistant(database)
	
	override val events: SharedFlow<GeneralEvent> get() = channel.events
	
	override suspend fun upsertWelcomeToAppStory() {
		// The story upsert runs inside a Room transaction.
		database.withTransaction { database.storiesDao().upsertWelcomeToAppStory() }
	}
	
	override fun observeProfile(): Flow<*> = storeFacade.observe()
	
	override fun observeNotifications() = database.consumerDao().observeNotifications()
	
	override fun observeUserByPhone(phone: String) = database.storiesDao().observeByPhone(phone)
	
	override fun observeSettings() = database.storiesDao().observeSettings()
	
	/**
	 * Paging begins at referralId, not at the first page. The lambda makes a new paging source
	 * with the same status each time the pager asks for one.
	 */
	override fun consumerReferralsPagingData(status: Int, referralId: Int, configuration: PagingConfig) = Pager(
		config = configuration,
		initialKey = referralId
	) { referralAssistant.pagingSource(status) }.flow
	
	override suspend fun fetchProfile() = dbCall(database) {
		profileAssistant.getProfile()
	}
	
	override suspend fun loadProfile() = executeRequest({ consumerApi.getProfile() }, null)
		.onSuccess { it.toProfile() }
		.mapSuspend { profileAssistant.upsertProfile(it) }
	
	override suspend fun loadBusinessInfo() = executeRequest({ consumerApi.getBusinessInfo() }, null)
		.onSuccess { it.business }
		.onFailureSuspend { storeFacade.update(it) }
	
	override suspend fun activateInviteCode(request: InviteRequest) =
		executeRequest({ consumerApiV2.activateInviteCode(request) }, { error -> error })
			.onSuccess { it.profile }
			.mapSuspend { profileAssistant.upsertProfile(it) }
	
	// Loads the recap only while no recap story is stored yet.
	override suspend fun upsertRecapStory() {
		val storyDao: StoriesDao = database.storiesDao()
		val recap: Story? = storyDao.findByType(StoryType.RECAP.value)
		if (recap == null) loadRecap()
	}
	
	suspend fun loadRecap() = executeRequest({ consumerApiV2.getRecap() }, null)
		.onSuccess { it.toStory() }
		.mapSuspend { recapAssistant.upsertRecap(it) }
	
	override suspend fun updateDeviceInfo(guid: String) =
		executeRequest({ authApiV2.updateDeviceInfo(guid) }, null)
	
	override suspend fun loadRanks(promoCode: String) =
		executeRequest({ consumerApiV2.getRanks(promoCode) }, null)
			.flatMapSuspend { response -> Result.Success(response.ranks) }
	
	/**
	 * Any failure from loadRanks passes straight through. On success the current rank is stored
	 * before it is mapped with toRank.
	 */
	override suspend fun loadCurrentRank(promoCode: String) = loadRanks(promoCode)
		.flatMap { ranks -> Result.Success(ranks.currentRank) }
		.mapSuspend { rankAssistant.upsertCurrentRank(it) }
		.onSuccess { it.toRank() }
	
	override suspend fun leaveFeedback(
		email: String,
		phone: String,
		message: String?,
		version: String?
	) = database.withTransaction { profileAssistant.getProfile() }.let { profile ->
		val request = FeedbackRequest {
			this.email = email
			this.phone = phone
			this.message = message
			appVersion = version
		}
		executeRequest({ consumerApi.leaveFeedback(request) }, null)
	}
	
	override suspend fun updateProfile(request: ProfileRequest) =
		executeRequest({ consumerApi.updateProfile(request) }, null)
			.onSuccess { it.toProfile() }
			.mapSuspend { profileAssistant.upsertProfile(it) }
	
	override suspend fun loadQrCode() = executeRequest({ consumerApi.getQrCode() }, null)
		.onSuccess { it.qrCode }
		.mapSuspend { profileAssistant.updateQrCode(it) }
	
	override fun loadConsumerReferrals(scope: CloseableCoroutineScope) {
		val page = 1
		val limit = 200
		// Runs in the caller's scope, so closing that scope cancels the load. Only the first page
		// is fetched, with up to 200 referrals, and this returns before the load finishes.
		scope.launch(ioDispatcher)
		{ loadConsumerReferrals(page, limit) }
	}
	
	override suspend fun registerDevice(deviceId: String, price: Int, isActive: Boolean) {
		database.storiesDao().register(deviceId, price, isActive)
	}
	
	override suspend fun loadConsumerReferrals(page: Int, limit: Int) =
		executeRequest({ referralAssistant.upsertReferrals(consumerApiV2.getConsumerReferrals(page, limit)) }, null)
			.onSuccess { it }
	
	override fun observeConsumerStatus() = database.consumerDao()
		.observeConsumerStatus()
}
