package ua.com.wl.dlp.domain.interactors.internal

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.domain.Page
import ua.com.wl.dlp.domain.Result

@RestrictTo(LIBRARY_GROUP)
interface ChainsInteractor {

    /**
     * Loads one page of chains with their shops (pages start at 1) and stores them. cityId and
     * both orderings are optional.
     */
    suspend fun loadChains(
            cityId: Int? = null,
            hasAddress: Boolean? = null,
            search: String? = null,
            orderBy: ChainOrderBy? = null,
            secondOrderBy: ChainOrderBy? = null,
            page: Int = 1,
            pageSize: Int = 20
    ): Result<Page<Chain>>

    /**
     * Loads the chain from the server and stores it.
     */
    suspend fun getChainById(id: Int): Result<Chain?>

    fun observeChain(chainId: Int): Flow<Chain?>

    /**
     * Whether the business works with chains of shops: the setting DLP_HAS_SHOP_CHAINS. Not a
     * suspend function, so it can be called outside a coroutine.
     */
    fun hasChains(): Boolean
}
