package ua.com.wl.dlp.data.db.entities.consumer.rank

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The consumer's current rank: one row at most, keyed by its place in the rank ladder.
 */
@Entity(tableName = "rank")
data class Rank(
    @PrimaryKey
    val place: Int,
    val name: String,
    val description: String?,
    val iconUrl: String?,
    val color: String?,
    val points: Int?,
    val bonusPercent: String?,
    val isFinal: Boolean,
    val canUseOffers: Boolean = true,
)
