/*
 * Loads shop chains from ShopsApiV2, has ChainsAssistant store them in the database, and reads
 * single chains back from the chains DAO. A page load also saves the next page's key in the paging
 * keys store. It then turns each chain into a Chain whose priority comes from the page number, the
 * page count and the chain's position. Whether chains are offered at all is read from the
 * Configurator.
 */
package ua.com.wl.dlp.domain.interactors.internal.impl

import kotlinx.coroutines.flow.Flow
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Page
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.dlp.domain.interactors.internal.ChainOrderBy
import ua.com.wl.dlp.domain.interactors.internal.ChainsInteractor
import ua.com.wl.dlp.domain.interactors.internal.assistants.ChainsAssistant
import ua.com.wl.dlp.domain.mappers.toChain
import ua.com.wl.dlp.domain.mappers.toPage
import ua.com.wl.dlp.utils.calculatePriority

internal class ChainsInteractorImpl(
    mapper: ErrorsMapper,
    private val shopsApi: ShopsApiV2,
    private val database: UployalDatabase,
    private val pagingKeysStore: PagingKeysDataStore,
    private val configurator: Configurator,
) : UseCase(mapper), ChainsInteractor {

    private val chainsAssistant = ChainsAssistant(database)

    override suspend fun loadChains(
        cityId: Int?,
        hasAddress: Boolean?,
        search: String?,
        orderBy: ChainOrderBy?,
        secondOrderBy: ChainOrderBy?,
        page: Int,
        pageSize: Int
    ): Result<Page<Chain>> {
        // The server takes the orderings as one comma list, the first one leading.
        val ordering = listOfNotNull(orderBy, secondOrderBy).joinToString(",") { it.value }.ifEmpty { null }
        // A null payload becomes a Failure with EMPTY_RESPONSE rather than an empty page.
        return callApi({ shopsApi.getChains(cityId, hasAddress, search, ordering, page, pageSize) })
            .flatMapSuspend { response ->
                val paged = response?.payload ?: return@flatMapSuspend Result.Failure(ApiException("EMPTY_RESPONSE"))
                chainsAssistant.processChainsResponse(paged)
                // The stored key is the next page while pages remain. For page 2 of 3 it is 3; for
                // page 3 of 3 it is null. A missing page count counts as a single page.
                pagingKeysStore.setPagingKey(PagingKeysDataStore.CHAINS, if ((paged.pages ?: 1) > page) page + 1 else null)
                val pages = paged.pages ?: 1
                // index grows by one each time the mapping lambda runs, and calculatePriority gets
                // it together with the page and the page count.
                var index = 0
                Result.Success(paged.toPage { it.toChain(calculatePriority(page, pages, index++), null) })
            }
    }

    override suspend fun getChainById(id: Int): Result<Chain?> =
        callApi({ shopsApi.getChain(id) })
            .mapSuspend { response ->
                response?.payload?.let { chain ->
                    chainsAssistant.processChainResponse(chain)
                    // The result is read back from the database after the assistant stored it, so
                    // it is the stored row, or null if no row has that id.
                    database.chainsDao().getChainById(chain.id)
                }
            }

    override fun observeChain(chainId: Int): Flow<Chain?> = database.chainsDao().observeChain(chainId)

    /**
     * Reads DLP_HAS_SHOP_CHAINS from the configurator, with false as the default.
     */
    override fun hasChains(): Boolean = configurator.getBoolean(HAS_CHAINS_PROPERTY, false)

    companion object {
        const val HAS_CHAINS_PROPERTY = "DLP_HAS_SHOP_CHAINS"
    }
}
