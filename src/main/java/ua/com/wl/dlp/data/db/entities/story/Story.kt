package ua.com.wl.dlp.data.db.entities.story

import androidx.room.Entity
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType

/**
 * A story of the consumer, one of each type: shown from [startDate] to [endDate] (yyyy-MM-dd),
 * higher [priority] first. [value] and [data] are the type's figures (points; the recap as JSON).
 */
@Entity(tableName = "stories")
data class Story(
    @PrimaryKey
    val type: StoryType,
    val value: String?,
    val priority: Int,
    val data: String?,
    val startDate: String,
    val endDate: String,
)
