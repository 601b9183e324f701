package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.data.api.responses.social_project.DonateResponse
import ua.com.wl.dlp.data.api.responses.social_project.SocialProjectResponse
import ua.com.wl.dlp.domain.Result

/**
 * Without a city, the one of the stored profile is used.
 */
interface SocialProjectInteractor {
    fun socialProjectPagingData(
        cityId: Int?,
        status: SocialProjectStatus?,
        initialPage: Int,
        config: PagingConfig
    ): Flow<PagingData<BaseSocialProjectResponse>>

    /**
     * Only loadSocialProjects defaults cityId to null and the page to the first one.
     * socialProjectPagingData requires cityId to be passed, even as null.
     */
    suspend fun loadSocialProjects(
        cityId: Int? = null,
        status: SocialProjectStatus?,
        page: Int = 1,
        pageSize: Int = 20
    ): Result<PagedResponse<BaseSocialProjectResponse>?>

    suspend fun loadSocialProject(
        charityId: Int
    ): Result<SocialProjectResponse?>

    suspend fun donate(charityId: Int, request: DonateRequest): Result<DonateResponse?>
}
