/*
 * Supplies paging sources of offers from the interactor's cache database rather than its main one,
 * with a new DAO source on each invocation.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.PagingSource
import ua.com.wl.dlp.data.db.entities.offer.Offer

private class OffersInMemoryPagingSourceFactory(
    private val interactor: OffersInteractorImpl
) : () -> PagingSource<Int, Offer> {
    override fun invoke(): PagingSource<Int, Offer> = interactor.cacheDatabase.offersDao().getOffers()
}
