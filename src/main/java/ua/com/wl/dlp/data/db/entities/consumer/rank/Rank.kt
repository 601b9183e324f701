package ua.com.wl.dlp.data.db.entities.consumer.rank

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankPermissions
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria

/**
 * The consumer's current rank: one row at most, with what the rank allows and what it took.
 */
@Entity(tableName = "rank")
data class Rank(
    @PrimaryKey
    val id: Int,
    val place: Int,
    val points: Int?,
    val name: String,
    val description: String?,
    val iconUrl: String?,
    val color: String?,
    val isCurrent: Boolean,
    val isAchieved: Boolean,
    val isPending: Boolean,
    val isFinal: Boolean,
    @Embedded
    val permissions: RankPermissions,
    @Embedded
    val selectionCriteria: RankSelectionCriteria,
)
