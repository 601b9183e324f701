/*
 * Saves a recap response as a RECAP story whose data is the whole response encoded as JSON.
 * Nothing is written when the response has no recap.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import kotlinx.serialization.json.Json
import ua.com.wl.dlp.data.api.responses.recap.RecapResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.presentation.screens.stories.getStoryDisplayDates

internal class RecapAssistant(
    private val database: UployalDatabase,
) {
    suspend fun processRecap(response: RecapResponse) {

        // The dates and the JSON are built before the transaction opens, so the transaction only
        // does the write.
        val (startDate, endDate) = getStoryDisplayDates(5, null)

        // The full response is encoded even when recap is null, though the result is then
        // discarded.
        val data = Json.encodeToString(RecapResponse.serializer(), response)

        database.withTransaction {
            // Each call with a recap upserts a new RECAP story built from scratch, with priority 8
            // and no value.
            if (response.recap != null) {
                database.storiesDao().upsertStory(
                    Story(
                        type = StoryType.RECAP,
                        value = null,
                        priority = 8,
                        data = data,
                        startDate = startDate,
                        endDate = endDate,
                    ),
                )
            }
        }
    }
}
