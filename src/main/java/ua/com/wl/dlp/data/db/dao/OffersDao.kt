package ua.com.wl.dlp.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch

/**
 * The offers and the lists they are in. The lists are paged in the order of their index rows, the
 * highest position first.
 */
@Dao
interface OffersDao {

    suspend fun offerExists(offerId: Int): Boolean

    suspend fun getOffer(offerId: Int): Offer?

    fun offerFlow(offerId: Int): Flow<Offer?>

    suspend fun insertOffer(offer: Offer)

    suspend fun updateOffer(offer: Offer): Int

    /**
     * The number of offers stored in rubric [rubricId].
     */
    suspend fun getOffersCount(rubricId: Int): Int

    suspend fun upsertIndexInRubric(index: IndexInRubric)

    suspend fun upsertIndexInSearch(index: IndexInSearch)

    suspend fun upsertIndexInPromos(index: IndexInPromos)

    suspend fun upsertIndexInNovelties(index: IndexInNovelties)

    suspend fun upsertIndexInFavourites(index: IndexInFavourites)

    suspend fun deleteIndicesInRubric(rubricId: Int)

    suspend fun deleteIndicesInSearch()

    suspend fun deleteIndicesInPromos()

    suspend fun deleteIndicesInNovelties()

    suspend fun deleteIndicesInFavourites()

    suspend fun deleteIndexInFavourites(offerId: Int): Int

    suspend fun getIndicesInFavourites(): List<IndexInFavourites>

    /**
     * Every stored offer, by id.
     */
    fun getOffers(): PagingSource<Int, Offer>

    fun getOffersByRubric(rubricId: Int): PagingSource<Int, Offer>

    fun getNoveltyOffers(): PagingSource<Int, Offer>

    fun getNoveltyOffersLimited(limit: Int): PagingSource<Int, Offer>

    fun getPromoOffers(): PagingSource<Int, Offer>

    fun pagingSourceAll(): PagingSource<Int, Offer>

    /*
     * A list holds the offers of the source it was last loaded for (its first page replaces it),
     * so a shop's list is the list.
     */

    fun getShopOffersByRubric(shopId: Int, rubricId: Int): PagingSource<Int, Offer> = getOffersByRubric(rubricId)

    fun getShopNoveltyOffers(shopId: Int): PagingSource<Int, Offer> = getNoveltyOffers()

    fun getShopNoveltyOffersLimited(shopId: Int, limit: Int): PagingSource<Int, Offer> = getNoveltyOffersLimited(limit)

    fun getShopPromoOffers(shopId: Int): PagingSource<Int, Offer> = getPromoOffers()

    fun pagingSourceByShop(shopId: Int): PagingSource<Int, Offer> = pagingSourceAll()
}
