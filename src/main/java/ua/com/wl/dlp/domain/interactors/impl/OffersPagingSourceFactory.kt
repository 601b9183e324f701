/*
 * Supplies paging sources of offers in one rubric from the interactor's database, with a new DAO
 * source on each invocation. SHOP also filters by sourceId, which is a non-null Int here; other
 * sources ignore it.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.PagingSource
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.interactors.OffersSource

internal class OffersPagingSourceFactory(
    private val source: OffersSource,
    private val interactor: OffersInteractorImpl,
    private val sourceId: Int,
    private val rubricId: Int
) : () -> PagingSource<Int, Offer> {
    override fun invoke(): PagingSource<Int, Offer> =
        when (source) {
            OffersSource.SHOP -> interactor.database.offersDao().getShopOffersByRubric(sourceId, rubricId)
            else -> interactor.database.offersDao().getOffersByRubric(rubricId)
        }
}
