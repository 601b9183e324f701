package ua.com.wl.presentation.screens.stories.story

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.compose.ui.platform.LocalLifecycleOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ua.com.wl.data.system.PlayerReleaseListener
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.presentation.compose.text_style.title
import ua.com.wl.presentation.screens.stories.storyPages
import ua.com.wl.utils.mainDispatcher

/** How long a page of a story shows. */
const val STORY_PAGE_MS = 5_000L

/**
 * The pages of [stories] one after another, each for [STORY_PAGE_MS], with the story sound playing;
 * [onClose] after the last, or at once when there is none. Null [stories] are still loading.
 */
@Composable
fun StoryScreen(stories: List<Story>?, onClose: () -> Unit) {
    val context = LocalContext.current
    val pages = remember(stories) { stories?.flatMap { storyPages(context, it) } } ?: return
    var index by remember { mutableIntStateOf(0) }
    val player = remember { mutableStateOf(playStorySound(context)) }
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        val observer = StoryLifecycleObserver(player)
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
            release(player)
        }
    }
    LaunchedEffect(index, pages) {
        // On the main looper's clock, as the screen's other timers.
        if (index < pages.size) withContext(mainDispatcher) { delay(STORY_PAGE_MS) }
        if (index < pages.lastIndex) index++ else onClose()
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            pages.indices.forEach { i ->
                Box(Modifier.weight(1f).height(4.dp).background(if (i <= index) Color.DarkGray else Color.LightGray))
            }
        }
        pages.getOrNull(index)?.let { Text(it, Modifier.padding(top = 32.dp), style = title()) }
    }
}

/**
 * The story's lifecycle: the sound stops (its player is released) when the screen stops.
 */
fun onLifecycleEvent(state: MutableState<MediaPlayer?>, owner: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_STOP) release(state)
}

private fun release(state: MutableState<MediaPlayer?>) {
    state.value?.release()
    state.value = null
}

/**
 * The device's notification sound, once; the player releases itself when it ends. Null where the
 * device can't play it.
 */
private fun playStorySound(context: Context): MediaPlayer? =
    MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.apply {
        setOnCompletionListener(PlayerReleaseListener(this))
        start()
    }
