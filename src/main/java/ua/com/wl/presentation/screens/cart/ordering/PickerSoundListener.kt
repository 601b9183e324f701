/*
 * Gives haptic feedback while a NumberPicker scrolls: each value change calls SoundHelper.vibrate
 * with the stored context. Every kind, including any value other than 0 and 1, passes the same
 * arguments, so kind does not change the effect.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context
import android.widget.NumberPicker
import ua.com.wl.data.system.SoundHelper

internal class PickerSoundListener(
    private val context: Context,
    private val kind: Int,
) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        when (kind) {
            0 -> {
                SoundHelper.vibrate(context, 20L, null, 12)
            }
            1 -> {
                SoundHelper.vibrate(context, 20L, null, 12)
            }
            else -> {
                SoundHelper.vibrate(context, 20L, null, 12)
            }
        }
    }
}
