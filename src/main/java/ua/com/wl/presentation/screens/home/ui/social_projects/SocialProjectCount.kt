package ua.com.wl.presentation.screens.home.ui.social_projects

/**
 * What the home screen tells of the social projects: how many are active, or else how many are
 * finished; nothing when there are neither.
 */
sealed class SocialProjectCount {

    object NoProjects : SocialProjectCount()

    data class ActiveProjects(val count: Int) : SocialProjectCount()

    data class FinishedProjects(val count: Int) : SocialProjectCount()
}
