package ua.com.wl.dlp.domain.interactors.internal

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import androidx.paging.PagingConfig
import kotlinx.coroutines.flow.Flow

@RestrictTo(LIBRARY_GROUP)
interface ChainsInteractor {

    /**
     * Pages start at 1. cityId and both orderings are optional here.
     */
    suspend fun loadChains(
            cityId: Int? = null,
            hasAddress: Boolean? = null,
            search: String? = null,
            orderBy: ChainOrderBy? = null,
            secondOrderBy: ChainOrderBy? = null,
            page: Int = 1,
            pageSize: Int = 20
    ): Any?

    suspend fun getChainById(id: Int): Any?

    fun observeChain(chainId: Int): Flow<*>

    /**
     * Unlike loadChains, cityId is required, and page size comes from config.
     */
    fun getChainsPaged(
            cityId: Int,
            hasAddress: Boolean? = null,
            search: String? = null,
            orderBy: ChainOrderBy? = null,
            secondOrderBy: ChainOrderBy? = null,
            page: Int = 1,
            config: PagingConfig
    ): Flow<*>

    /**
     * Not a suspend function, so it can be called outside a coroutine.
     */
    fun hasChains(): Boolean

    suspend fun findChainByCode(cityId: Int, code: String): Any?
}
