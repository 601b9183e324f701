package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * type and combinedType are separate PromoType filters. pagedPromotions defaults them and
 * overallType to null, but status and orderBy are always required.
 */
interface PromotionsInteractor {

    suspend fun getPromotion(id: Int): Any?
    suspend fun loadPromotions(
        source: PromoSource,
        sourceId: Int?,
        type: PromoType?,
        combinedType: PromoType?,
        status: PromoStatus?,
        overallType: PromoOverallType?,
        orderBy: PromoOrderBy,
        fromId: Int,
        limit: Int
    ): Any?

    fun pagedPromotions(
        source: PromoSource,
        sourceId: Int?,
        type: PromoType? = null,
        combinedType: PromoType? = null,
        status: PromoStatus?,
        overallType: PromoOverallType? = null,
        orderBy: PromoOrderBy,
        fromId: Int,
        limit: Int,
        config: PagingConfig
    ): Flow<PagingData<*>>

}
