package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank

@Dao
interface ConsumerDao {
    /**
     * observeProfile and observeRank take no key and return nullable values through a Flow that
     * reads when collected.
     */
    fun observeProfile(): Flow<Profile?>

    fun observeRank(): Flow<Rank?>

    suspend fun getProfile(): Profile?

    suspend fun upsertProfile(profile: Profile)

    suspend fun upsertRank(rank: Rank)

    suspend fun deleteProfile()

    /**
     * Empties the rank table and answers the rank that it held.
     */
    suspend fun clearRank(): Rank?
}
