package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.PagingSource
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.interactors.OffersSource

internal class SearchOffersPagingSourceFactory(
	private val source: OffersSource,
	private val impl: OffersInteractorImpl,
	private val sourceId: Int?
) : () -> PagingSource<Int, Offer> {

	// A shop source pages only that shop's offers and needs its id; any other source pages all offers.
	override fun invoke(): PagingSource<Int, Offer> = when (source) {
		// A shop source with a null sourceId throws NullPointerException here, when the pager
		// requests a source rather than when the factory is built.
		OffersSource.SHOP -> impl.database.offersDao().pagingSourceByShop(sourceId!!)
		else -> impl.database.offersDao().pagingSourceAll()
	}
}
