package ua.com.wl.dlp.domain.interactors

/**
 * A filter of social projects by status; a value may join two statuses by a comma.
 */
enum class SocialProjectStatus(val value: String) {
    ACTIVE("ACTIVE"),
    FINISHED_AND_FINISHED_MANUALLY("FINISHED,FINISHED_MANUALLY")
}
