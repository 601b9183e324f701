/*
 * Replaces the consumer's stored rank from a server response inside one Room transaction, or
 * deletes the profile when the response is null. When the new rank has points, a NEW_RANK story is
 * created, or it is refreshed when the points exceed the value stored in that story. The caller's
 * callback then gets NoRankEvent for a null response, or RankEvent when the place differs from the
 * rank that was cleared.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankPermissions
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.domain.interactors.events.ConsumerEvents
import ua.com.wl.presentation.screens.stories.getStoryDisplayDates

internal class RankAssistant(
    private val database: UployalDatabase,
    private val eventCallback: suspend (ConsumerEvents.RanksEvent) -> Unit,
) {
    /**
     * selectionCriteria is stored on the new rank unchanged. It is not read from the response.
     */
    suspend fun processRankResponse(response: RankResponse?, selectionCriteria: RankSelectionCriteria) {
        // Clearing, saving, the story update and the event share one transaction, so if any step
        // fails, the cleared rank and any profile deletion are undone together.
        database.withTransaction {
            // The event below depends on the place of the rank stored before this response. With
            // none stored, RankEvent is sent.
            val oldRank = database.consumerDao().clearRank()

            // Process request data
            val rank = response?.let {
                val permissions = it.permissions
                // The first argument is always 0, and every other field is copied one to one from
                // the response and its permissions.
                Rank(
                    0,
                    it.place,
                    it.points,
                    it.name,
                    it.description,
                    it.iconUrl,
                    it.color,
                    it.isCurrent,
                    it.isAchieved,
                    it.isPending,
                    it.isFinal,
                    RankPermissions(
                        permissions.bonusPercent,
                        permissions.canEarnBonuses,
                        permissions.canSpendBonuses,
                        permissions.canUseCoupons,
                        permissions.canUseOffers,
                        permissions.canUsePromoCodes,
                        permissions.maxBonusPercent,
                    ),
                    selectionCriteria,
                )
            }

            // Check user deletion
            if (rank == null) {
                // In this branch no rank and no story is written. Only NoRankEvent follows below.
                database.consumerDao().deleteProfile()
            } else {
                // Save rank
                database.consumerDao().upsertRank(rank)

                // These dates are used only to refresh an existing story. For example, a stored
                // value of 120 and new points of 150 rewrite the story to 150 with these dates,
                // while 150 against 150 leaves it untouched. A new story gets fixed dates instead,
                // and null points skip stories entirely.
                val (startDate, endDate) = getStoryDisplayDates()
                // Check if there is an old story
                val rankStory = database.storiesDao().getStoryByType(StoryType.NEW_RANK.value)

                // Verify if have a non-null value
                rank.points?.let { rankPoints ->
                    if (rankStory != null) {
                        // Compare with the previous value
                        if (rankStory.value != null && rankPoints > rankStory.value.toInt()) {
                            // Updating pre-existing points story
                            database.storiesDao().upsertStory(
                                rankStory.copy(
                                    value = rank.points.toString(),
                                    data = null,
                                    startDate = startDate,
                                    endDate = endDate,
                                ),
                            )
                        }
                    } else {
                        // Creating new points story
                        database.storiesDao().upsertStory(
                            Story(
                                type = StoryType.NEW_RANK,
                                value = rank.points.toString(),
                                priority = 1,
                                data = null,
                                startDate = "2000-01-01",
                                endDate = "2000-01-02",
                            ),
                        )
                    }
                }
            }

            // If the old place is 3 and the new place is also 3, no event is sent. If the new
            // place is 4, RankEvent(4) is sent.
            if (rank == null) {
                eventCallback(ConsumerEvents.RanksEvent.NoRankEvent)
            } else if (oldRank?.place != rank.place) {
                eventCallback(ConsumerEvents.RanksEvent.RankEvent(rank.place))
            }
        }
    }
}
