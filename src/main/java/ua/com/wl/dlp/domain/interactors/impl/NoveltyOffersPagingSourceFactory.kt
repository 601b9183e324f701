/*
 * Supplies paging sources of novelty offers from the interactor's database, asking the offers DAO
 * for a new one on each invocation. SHOP narrows the query to the shop in sourceId, and any other
 * source uses the unscoped query.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.interactors.OffersSource

internal class NoveltyOffersPagingSourceFactory(
    private val source: OffersSource,
    private val pagesCount: Int,
    private val interactor: OffersInteractorImpl,
    private val sourceId: Int?,
    private val pagingConfig: PagingConfig
) : () -> PagingSource<Int, Offer> {
    // pagesCount == -1 loads all offers, otherwise only the first pagesCount pages
    override fun invoke(): PagingSource<Int, Offer> =
        when (source) {
            OffersSource.SHOP -> if (pagesCount == -1)
                // For SHOP a null sourceId throws here. The limit is pages times page size, so 3
                // pages of 20 give 60 rows.
                interactor.database.offersDao().getShopNoveltyOffers(sourceId!!)
            else
                interactor.database.offersDao().getShopNoveltyOffersLimited(sourceId!!, pagesCount * pagingConfig.pageSize)
            else -> if (pagesCount == -1)
                interactor.database.offersDao().getNoveltyOffers()
            else
                interactor.database.offersDao().getNoveltyOffersLimited(pagesCount * pagingConfig.pageSize)
        }
}
