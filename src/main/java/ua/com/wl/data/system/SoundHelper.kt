package ua.com.wl.data.system

import android.content.Context
import android.media.AudioManager

/**
 * The device's feedback sounds.
 */
object SoundHelper {

    /**
     * The system click, as a picker moves on by one value; [durationMs] is the length of a tick.
     */
    fun playSound(context: Context, durationMs: Long) {
        context.getSystemService(AudioManager::class.java)?.playSoundEffect(AudioManager.FX_KEY_CLICK)
    }
}
