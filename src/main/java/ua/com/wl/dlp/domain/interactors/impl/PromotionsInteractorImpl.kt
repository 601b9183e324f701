package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import ua.com.wl.dlp.data.api.PromotionsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromoStatus
import ua.com.wl.dlp.domain.interactors.PromoType
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor

/**
 * Request blocks and the paging source factory get this whole instance, not just promotionsApi.
 */
class PromotionsInteractorImpl(
	errorsMapper: ErrorsMapper,
	val promotionsApi: PromotionsApiV2
) : UseCase(errorsMapper), PromotionsInteractor {

	override suspend fun loadPromotion(id: Int) = callApi(
		apiRequest = LoadPromotionBlock(this, id),
		loader = null
	)

	/**
	 * Loads one page for the given page and pageSize; nothing here moves on to the next page. The
	 * callApi result is then converted by LoadPromotionsResultMapper.
	 */
	override suspend fun loadPromotions(
		source: PromoSource,
		sourceId: Int?,
		type: PromoType,
		subType: PromoType,
		status: PromoStatus,
		overallType: PromoOverallType,
		orderBy: PromoOrderBy,
		pageSize: Int,
		page: Int
	) = callApi(
		apiRequest = LoadPromotionsBlock(
			this,
			source,
			sourceId,
			type,
			subType,
			status,
			overallType,
			orderBy,
			pageSize,
			page
		),
		loader = null
	).map(LoadPromotionsResultMapper)

	// The starting page is the pager's initial key; the page size goes to each paging source.
	override fun promotionsPagingData(
		source: PromoSource,
		sourceId: Int?,
		type: PromoType,
		subType: PromoType,
		status: PromoStatus,
		overallType: PromoOverallType,
		orderBy: PromoOrderBy,
		pageSize: Int,
		page: Int,
		pagingConfig: PagingConfig
	) = Pager(
		config = pagingConfig,
		initialKey = page,
		pagingSourceFactory = PromotionsPagingSourceFactory(
			pageSize,
			source,
			sourceId,
			type,
			subType,
			status,
			overallType,
			orderBy,
			this
		)
	).flow
}
