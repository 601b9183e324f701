/*
 * Scope of an offer source; each helper keeps its id only for its own value.
 */
package ua.com.wl.dlp.domain.interactors

enum class OffersSource {
    ALL, SHOP, CHAIN;

    internal fun shopId(shopId: Int?): Int? = if (this == SHOP) shopId else null
    internal fun chainId(chainId: Int?): Int? = if (this == CHAIN) chainId else null
}
