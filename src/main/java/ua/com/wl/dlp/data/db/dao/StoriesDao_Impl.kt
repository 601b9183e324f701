/*
 * Reads and writes stories rows, keyed by their type name. Each row passes through readStory,
 * which skips types the app doesn't know.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story

/**
 * DAO over the `stories` table, one row per type.
 */
@Suppress("ktlint")
public class StoriesDao_Impl(
  public val __db: UployalDatabase_Impl,
) : StoriesDao {

  public override suspend fun getStoryByType(type: String): Story? =
      selectSuspend(__db, "SELECT * FROM stories WHERE type = ? LIMIT 1", type) { if (it.moveToFirst()) readStory(it) else null }

  public override suspend fun upsertStory(story: Story) {
    // INSERT OR REPLACE swaps out the stored story that has the same type.
    executeUpdate(
      __db, "INSERT OR REPLACE INTO `stories` (`type`,`value`,`priority`,`data`,`start_date`,`end_date`) VALUES (?,?,?,?,?,?)",
      story.type.value, story.value, story.priority, story.data, story.startDate, story.endDate
    )
  }

  /**
   * Zero-padded yyyy-MM-dd text sorts like the dates it names, so binding date twice keeps the
   * stories whose range covers it, ends included.
   */
  public override fun observeStories(date: String): Flow<List<Story>> =
      selectFlow(__db, arrayOf("stories"), "SELECT * FROM stories WHERE start_date <= ? AND end_date >= ? ORDER BY priority DESC", date, date) {
        // Rows of unknown type read as null and are dropped here; a null priority reads as 0.
        it.mapRows { row -> readStory(row) }.filterNotNull()
      }

  /** A row of a type this app doesn't know is skipped. */
  private fun readStory(_cursor: Cursor): Story? = StoryType.of(stringOrNull(_cursor, "type"))?.let { type ->
    Story(
      type = type,
      value = stringOrNull(_cursor, "value"),
      priority = intOrNull(_cursor, "priority") ?: 0,
      data = stringOrNull(_cursor, "data"),
      startDate = stringOrNull(_cursor, "start_date").orEmpty(),
      endDate = stringOrNull(_cursor, "end_date").orEmpty(),
    )
  }
}
