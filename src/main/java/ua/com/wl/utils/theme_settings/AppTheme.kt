package ua.com.wl.utils.theme_settings

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's colour themes. theme is the value kept in the preferences, nightMode what
 * AppCompatDelegate applies.
 */
enum class AppTheme(val theme: String, val nightMode: Int) {
    LIGHT("light", AppCompatDelegate.MODE_NIGHT_NO),
    DARK("dark", AppCompatDelegate.MODE_NIGHT_YES),
    SYSTEM("system", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    companion object {
        /**
         * The theme stored as theme; the system theme for an unknown value.
         */
        fun of(theme: String?): AppTheme = values().firstOrNull { it.theme == theme } ?: SYSTEM
    }
}
