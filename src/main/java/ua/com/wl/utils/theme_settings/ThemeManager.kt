package ua.com.wl.utils.theme_settings

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the colour theme to the whole app.
 */
object ThemeManager {

    /**
     * Applies the theme stored as theme (see AppTheme.theme); an unknown value follows the system.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setTheme(context: Context, theme: String) {
        val nightMode = AppTheme.of(theme).nightMode
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
    }
}
