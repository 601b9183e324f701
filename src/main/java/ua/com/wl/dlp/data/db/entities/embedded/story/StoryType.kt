package ua.com.wl.dlp.data.db.entities.embedded.story

/**
 * The kinds of stories the app keeps; [value] is the stored name and the story screen's "type".
 */
enum class StoryType(val value: String) {
    WELCOME_TO_APP("welcome_to_app"),
    NEW_RANK("new_rank"),
    RECAP("recap");

    companion object {
        fun of(value: String?): StoryType? = entries.firstOrNull { it.value == value }
    }
}
