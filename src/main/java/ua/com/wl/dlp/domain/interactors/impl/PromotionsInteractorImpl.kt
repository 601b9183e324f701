/*
 * Fetches promotions from PromotionsApiV2 through UseCase.callApi and unwraps each response's
 * payload. pagedPromotions wraps loadPromotions in a Pager, so single-page loads and the paged
 * flow share the same filter mapping. PromoSource turns the source and sourceId into the shop,
 * offer and category id arguments.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.wl.dlp.data.api.PromotionsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromoStatus
import ua.com.wl.dlp.domain.interactors.PromoType
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

/**
 * A singleton whose only state is the injected API.
 */
@Singleton
class PromotionsInteractorImpl @Inject constructor(
	errorsMapper: ErrorsMapper,
	val promotionsApi: PromotionsApiV2
) : UseCase(errorsMapper), PromotionsInteractor {

	/**
	 * The call result is mapped to the response payload, which is null when the response itself is
	 * null.
	 */
	override suspend fun getPromotion(id: Int) = callApi(
		{ promotionsApi.getPromotion(id) },
		null
	).map { it?.payload }

	/**
	 * Loads one page for the given page and pageSize; nothing here moves on to the next page. The
	 * type filters go as one comma list.
	 */
	override suspend fun loadPromotions(
		source: PromoSource,
		sourceId: Int?,
		type: PromoType?,
		combinedType: PromoType?,
		status: PromoStatus?,
		overallType: PromoOverallType?,
		orderBy: PromoOrderBy,
		page: Int,
		pageSize: Int
	) = callApi(
		{
			// With type A and combinedType B the filter is "A,B"; with only one of them it is that
			// value alone; with neither, the empty string becomes null.
			promotionsApi.getPromotions(
				source.shopId(sourceId),
				source.offerId(sourceId),
				source.categoryId(sourceId),
				listOfNotNull(type, combinedType).joinToString(",") { it.value }.ifEmpty { null },
				status?.value,
				overallType?.value,
				orderBy.value,
				page,
				pageSize
			)
		},
		null
	).map { it?.payload }

	// The starting page is the pager's initial key; the page size comes with each load.
	override fun pagedPromotions(
		source: PromoSource,
		sourceId: Int?,
		type: PromoType?,
		combinedType: PromoType?,
		status: PromoStatus?,
		overallType: PromoOverallType?,
		orderBy: PromoOrderBy,
		initialPage: Int,
		config: PagingConfig
	) = Pager(
		config = config,
		initialKey = initialPage,
		pagingSourceFactory = {
			object : AbsPagingSource<PromotionResponse>(initialPage) {
				/**
				 * The factory builds a fresh source on each call, and each load reuses the filters
				 * captured by pagedPromotions.
				 */
				override suspend fun load(page: Int, pageSize: Int) =
					loadPromotions(source, sourceId, type, combinedType, status, overallType, orderBy, page, pageSize)
			}
		}
	).flow
}
