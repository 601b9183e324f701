/*
 * Loads coupons, a single coupon and a coupon wallet through CouponsApiV2, keeping only each
 * response's payload, and builds a paged flow of coupons. Each call goes through the inherited
 * callApi. The pager's source loads each page with loadCoupons, unless that page lies past the
 * requested span of pages.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import ua.com.wl.dlp.data.api.CouponsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.coupon.CouponWalletException
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

@Singleton
class CouponsInteractorImpl @Inject constructor(
    mapper: ErrorsMapper,
    private val couponsApi: CouponsApiV2
) : UseCase(mapper), CouponsInteractor {

    /**
     * A pagesCount of -1 sets no limit. Otherwise, with initialPage 1 and pagesCount 2, pages 1
     * and 2 load and page 3 gives an empty success. Each time the pager asks for a source, a new
     * one is made.
     */
    override fun pagedCoupons(pagesCount: Int, initialPage: Int, config: PagingConfig) = Pager(
        config = config,
        initialKey = initialPage,
        pagingSourceFactory = {
            object : AbsPagingSource<CouponResponse>(initialPage) {
                // A page past the last one asked for is empty and ends the list.
                override suspend fun load(page: Int, pageSize: Int) =
                    if (pagesCount != -1 && page >= initialPage + pagesCount) Result.Success(null)
                    else loadCoupons(page, pageSize)
            }
        }
    ).flow

    /**
     * On failure, the second lambda builds a CouponWalletException from the error's code, which
     * may be null, and an HttpException wrapping the response.
     */
    override suspend fun getCouponWallet(couponId: Int, barcode: String) =
        callApi({ couponsApi.getCouponWallet(couponId, barcode) }, { response, error -> CouponWalletException(error?.code, HttpException(response)) })
            .map { it?.payload }

    override suspend fun loadCoupon(couponId: Int) = callApi({ couponsApi.getCoupon(couponId) }, null).map { it?.payload }

    override suspend fun loadCoupons(page: Int, pageSize: Int) =
        callApi({ couponsApi.getCoupons(page, pageSize) }, null).map { it?.payload }
}
