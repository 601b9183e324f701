/*
 * Promotion sort orders; value holds the ordering string for each choice.
 */
package ua.com.wl.dlp.domain.interactors

enum class PromoOrderBy(val value: String) {
    PERCENT_ASC("percent"),
    PERCENT_DESC("-percent"),
    ACTIVE_DATE("-active_date"),
    PERCENT_AND_ACTIVE_DATE("percent,active_date")
}
