/*
 * Turns social project API calls into domain results and a paged flow. Each of the three suspend
 * loaders runs its request through the inherited callApi, with either no error builder or one for
 * donation failures, and then unwraps the response payload. When no city id is given, the city
 * comes from the stored consumer profile. The paging flow creates a fresh
 * SocialProjectPagingSource per factory call and hands it this interactor.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import ua.com.wl.dlp.data.api.SocialProjectsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.data.api.responses.social_project.DonateResponse
import ua.com.wl.dlp.data.api.responses.social_project.SocialProjectResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.social_project.SocialProjectDonateException
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.dlp.domain.pagination.paging_sources.social_project.SocialProjectPagingSource

@Singleton
class SocialProjectInteractorImpl @Inject constructor(
    mapper: ErrorsMapper,
    private val api: SocialProjectsApiV2,
    private val database: UployalDatabase
) : UseCase(mapper), SocialProjectInteractor {

    override suspend fun loadSocialProjects(
        cityId: Int?,
        statusIn: SocialProjectStatus?,
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BaseSocialProjectResponse>?> {
        // Without an explicit city, the one from the stored consumer profile is used
        val city = cityId ?: this@SocialProjectInteractorImpl.cityId()
        val response = callApi({
            // city already equals cityId when one is given, so the profile city is used only when
            // cityId is null; if neither exists, a null city is sent.
            api.getSocialProjects(statusIn?.value, cityId ?: city, page, pageSize)
        }, null)
        // Yields a null value when callApi produced a null response.
        return response.map { it?.payload }
    }

    override suspend fun loadSocialProject(charityId: Int): Result<SocialProjectResponse?> {
        val response = callApi({
            api.getSocialProject(charityId)
        }, null)
        return response.map { it?.payload }
    }

    override suspend fun donate(
        charityId: Int,
        request: DonateRequest
    ): Result<DonateResponse?> {
        val response = callApi({
            api.donate(charityId, request)
        }, { errorResponse, error -> SocialProjectDonateException(error?.code, HttpException(errorResponse)) })
        return response.map { it?.payload }
    }

    /**
     * initialPage seeds the pager's first key and is handed unchanged to every paging source.
     */
    override fun socialProjectPagingData(
        cityId: Int?,
        status: SocialProjectStatus?,
        initialPage: Int,
        config: PagingConfig
    ): Flow<PagingData<BaseSocialProjectResponse>> {
        // Without an explicit city, the one from the stored consumer profile is used
        val city = cityId ?: runBlocking { this@SocialProjectInteractorImpl.cityId() }
        // The city above is resolved once, blocking the calling thread during the database read,
        // so every paging source the factory later creates, including after invalidation, reuses
        // that same city.
        return Pager(
            config = config,
            initialKey = initialPage,
            pagingSourceFactory = {
                SocialProjectPagingSource(
                    initialPage,
                    city,
                    status,
                    this
                )
            }
        ).flow
    }

    /**
     * Null when no profile is stored or the profile has no city.
     */
    private suspend fun cityId(): Int? =
        database.consumerDao().getProfile()?.cityId
}
