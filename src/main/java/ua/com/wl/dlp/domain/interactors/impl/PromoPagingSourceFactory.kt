/*
 * Supplies paging sources of promo offers from the interactor's database, with a new DAO source on
 * each invocation. SHOP narrows them to sourceId, which must then be non-null or the call throws.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.PagingSource
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.interactors.OffersSource

private class PromoPagingSourceFactory(
    private val source: OffersSource,
    private val interactor: OffersInteractorImpl,
    private val sourceId: Int?
) : () -> PagingSource<Int, Offer> {
    override fun invoke(): PagingSource<Int, Offer> =
        when (source) {
            OffersSource.SHOP -> interactor.database.offersDao().getShopPromoOffers(sourceId!!)
            else -> interactor.database.offersDao().getPromoOffers()
        }
}
