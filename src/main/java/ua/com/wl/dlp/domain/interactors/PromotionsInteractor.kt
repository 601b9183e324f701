/*
 * Declares the promotion reads: one promotion by id, one page by filters, or a paging Flow over
 * the same filters.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.domain.Result

/**
 * type and combinedType are separate PromoType filters. pagedPromotions defaults them, status,
 * overallType and the first page, but orderBy is always required.
 */
interface PromotionsInteractor {

    /**
     * Loads one promotion by its id; the response may be null inside the Result.
     */
    suspend fun getPromotion(id: Int): Result<PromotionResponse?>
    /**
     * Takes the same filters as pagedPromotions, but none has a default, and page and pageSize
     * choose a single page.
     */
    suspend fun loadPromotions(
        source: PromoSource,
        sourceId: Int?,
        type: PromoType?,
        combinedType: PromoType?,
        status: PromoStatus?,
        overallType: PromoOverallType?,
        orderBy: PromoOrderBy,
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<PromotionResponse>?>

    /**
     * Starts at initialPage, which is 1 by default, and config sets the page size and prefetch for
     * the paging library.
     */
    fun pagedPromotions(
        source: PromoSource,
        sourceId: Int?,
        type: PromoType? = null,
        combinedType: PromoType? = null,
        status: PromoStatus? = null,
        overallType: PromoOverallType? = null,
        orderBy: PromoOrderBy,
        initialPage: Int = 1,
        config: PagingConfig
    ): Flow<PagingData<PromotionResponse>>

}
