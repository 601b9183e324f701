/*
 * Promotion kinds, discount or cash back, whose value equals the constant's name.
 */
package ua.com.wl.dlp.domain.interactors

enum class PromoOverallType(val value: String) {
    DISCOUNT("DISCOUNT"),
    CASH_BACK("CASH_BACK")
}
