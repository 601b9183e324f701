package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

/**
 * A mediator that loads pages of offers from the server into the offer lists of the database.
 */
abstract class AbsOffersRemoteMediator(
    initialPage: Int,
    maxPage: Int = -1,
    cacheConfig: CacheConfig = CacheConfig(enabled = false)
) : AbsRemoteMediator<PagedResponse<BaseOfferResponse>, BaseOfferResponse, Offer>(initialPage, maxPage, cacheConfig)
