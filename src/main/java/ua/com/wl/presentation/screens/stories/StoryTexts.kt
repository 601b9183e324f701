/*
 * Maps story data to string resources: a title for each story type and the text pages a story
 * shows.
 */
package ua.com.wl.presentation.screens.stories

import android.content.Context
import kotlinx.serialization.json.Json
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.recap.RecapResponse
import ua.com.wl.dlp.data.db.entities.embedded.story.StoryType
import ua.com.wl.dlp.data.db.entities.story.Story

/**
 * The name of a story of [type], as home's stories row shows it.
 */
fun storyTitle(type: StoryType): Int = when (type) {
    // The when covers every StoryType, so a new type fails to compile until it gets a title here
    // and a branch in storyPages.
    StoryType.WELCOME_TO_APP -> R.string.STORY_WELCOME_TO_APP
    StoryType.NEW_RANK -> R.string.STORY_NEW_RANK
    StoryType.RECAP -> R.string.STORY_RECAP
}

/**
 * The pages of [story], shown one after another: the recap's figures one a page.
 */
fun storyPages(context: Context, story: Story): List<String> = when (story.type) {
    StoryType.WELCOME_TO_APP -> listOf(context.getString(R.string.STORY_WELCOME_TO_APP_TEXT))
    StoryType.NEW_RANK -> listOf(context.getString(R.string.STORY_NEW_RANK_POINTS, story.value.orEmpty()))
    // A recap without data gives no pages, and malformed JSON makes decodeFromString throw. A
    // missing favourite offer drops the last page, so a recap has four pages or five.
    StoryType.RECAP -> story.data?.let { Json.decodeFromString(RecapResponse.serializer(), it).recap }?.let { recap ->
        listOfNotNull(
            context.getString(R.string.STORY_RECAP_YEAR, recap.year),
            context.getString(R.string.STORY_RECAP_ORDERS, recap.ordersCount),
            context.getString(R.string.STORY_RECAP_BONUSES_EARNED, recap.bonusesEarned),
            context.getString(R.string.STORY_RECAP_BONUSES_SPENT, recap.bonusesSpent),
            recap.favouriteOffer?.let { context.getString(R.string.STORY_RECAP_FAVOURITE, it) },
        )
    }.orEmpty()
}
