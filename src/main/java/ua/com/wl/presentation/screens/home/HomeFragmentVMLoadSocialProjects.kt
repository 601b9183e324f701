package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.presentation.screens.home.ui.social_projects.SocialProjectCount
import ua.com.wl.utils.ioDispatcher

//logic
//if user has no social projects -> no social projects info
//if there are at least one active project -> show number of active projects
//if there are no active projects, but finished projects exist -> show number of finished projects
//if there are no active and finished projects -> no social projects info
internal suspend fun HomeFragmentVM.loadSocialProjects() {
    val user = consumerInteractor.observeProfile().first()
    // Skips both loads when the user has no social projects.
    if (!user.hasSocialProjects()) {
        socialProjectCount.value = SocialProjectCount.NoProjects
        return
    }

    // Only the load runs on ioDispatcher; socialProjectCount is assigned after switching back to
    // the caller's context.
    val result = withContext(ioDispatcher) {
        socialProjectInteractor.loadSocialProjects(status = SocialProjectStatus.ACTIVE)
    }
    result.onSuccessSuspend { response ->
        val activeCount = response?.count ?: 0
        if (activeCount > 0) {
            socialProjectCount.value = SocialProjectCount.ActiveProjects(activeCount)
        } else {
            // Finished projects are queried only when the active count is zero or the response is
            // null.
            val finishedResult = withContext(ioDispatcher) {
                socialProjectInteractor
                    .loadSocialProjects(status = SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY)
            }

            finishedResult.onSuccessSuspend { finishedResponse ->
                val finishedCount = finishedResponse?.count ?: 0
                if (finishedCount > 0) {
                    socialProjectCount.value = SocialProjectCount.FinishedProjects(finishedCount)
                } else {
                    // Reached only when both counts came out zero.
                    socialProjectCount.value = SocialProjectCount.NoProjects
                }
            }
        }
    }
}
