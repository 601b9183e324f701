/*
 * Promotion statuses; each value repeats its constant's name.
 */
package ua.com.wl.dlp.domain.interactors

enum class PromoStatus(val value: String) {
    USED("USED"),
    ACTIVE("ACTIVE"),
    SCHEDULED("SCHEDULED")

}
