package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.Chain

@Dao
interface ChainsDao {

    suspend fun insertChain(chain: Chain)

    suspend fun updateChain(chain: Chain)

    suspend fun existsById(id: Int): Boolean

    suspend fun getChainById(id: Int): Chain?

    fun observeChain(id: Int): Flow<Chain?>

    /**
     * All chains in the order the server listed them (priority, highest first).
     */
    suspend fun getAllChains(): List<Chain>

    suspend fun countChains(): Int

    suspend fun deleteChainById(id: Int)

    suspend fun deleteAllChains()
}
