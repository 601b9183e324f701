package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest

interface SocialProjectInteractor {
    fun pagedSocialProjects(
        shopId: Int?,
        status: SocialProjectStatus,
        fromId: Int,
        limit: Int,
        config: PagingConfig
    ): Flow<PagingData<*>>

    /**
     * Only loadSocialProjects defaults shopId to null. pagedSocialProjects requires it to be
     * passed, even as null.
     */
    suspend fun loadSocialProjects(
        shopId: Int? = null,
        status: SocialProjectStatus,
        fromId: Int,
        limit: Int
    ): Any?

    suspend fun getSocialProject(
        id: Int
    ): Any?

    suspend fun donate(id: Int, request: DonateRequest): Any?
}
