/*
 * Fetches pages of social projects by passing each page request, filtered by an optional project
 * id and status, to the interactor and returning its result unchanged; the starting page goes to
 * the base class.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.social_project

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

class SocialProjectPagingSource(
    initialPage: Int,
    private val projectId: Int?,
    private val status: SocialProjectStatus?,
    private val interactor: SocialProjectInteractor
) : AbsPagingSource<BaseSocialProjectResponse>(initialPage) {
	override suspend fun load(page: Int, pageSize: Int): Result<PagedResponse<BaseSocialProjectResponse>?> {
		// A null projectId or status is passed through as is, and the interactor decides what it
		// means.
		return interactor.loadSocialProjects(projectId, status, page, pageSize)
	}
}
