package ua.com.wl.dlp.data.db.entities.offer.paging

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The place of an offer in one of the offer lists: a higher position comes first.
 */
@Entity(tableName = "indices_in_rubric", primaryKeys = ["id"])
data class IndexInRubric(
    val id: Int,
    @ColumnInfo(name = "offer_id")
    val offerId: Int,
    @ColumnInfo(name = "rubric_id")
    val rubricId: Int,
    @ColumnInfo(name = "position")
    val index: Int,
)

@Entity(tableName = "indices_in_search", primaryKeys = ["offer_id"])
data class IndexInSearch(@ColumnInfo(name = "offer_id") val offerId: Int, @ColumnInfo(name = "position") val index: Int)

@Entity(tableName = "indices_in_promos", primaryKeys = ["offer_id"])
data class IndexInPromos(@ColumnInfo(name = "offer_id") val offerId: Int, @ColumnInfo(name = "position") val index: Int)

@Entity(tableName = "indices_in_novelties", primaryKeys = ["offer_id"])
data class IndexInNovelties(@ColumnInfo(name = "offer_id") val offerId: Int, @ColumnInfo(name = "position") val index: Int)

/**
 * The favourites are numbered from 0, the newest first.
 */
@Entity(tableName = "indices_in_favourites", primaryKeys = ["offer_id"])
data class IndexInFavourites(@ColumnInfo(name = "offer_id") val offerId: Int, @ColumnInfo(name = "position") val index: Int)
