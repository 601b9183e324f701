package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.story.Story

@Dao
interface StoriesDao {

    suspend fun getStoryByType(type: String): Story?

    /**
     * Stores the story over the one of the same type.
     */
    suspend fun upsertStory(story: Story)

    /**
     * The stories shown on [date] (yyyy-MM-dd), higher priority first.
     */
    fun observeStories(date: String): Flow<List<Story>>
}
