package ua.com.wl.data.system

import android.content.Context
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator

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

    /**
     * A short buzz as a picker moves on: one shot of [durationMs] at [amplitude], or [pattern]
     * when given.
     */
    fun vibrate(context: Context, durationMs: Long, pattern: LongArray?, amplitude: Int) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        vibrator.vibrate(
            if (pattern != null) VibrationEffect.createWaveform(pattern, -1)
            else VibrationEffect.createOneShot(durationMs, amplitude)
        )
    }
}
