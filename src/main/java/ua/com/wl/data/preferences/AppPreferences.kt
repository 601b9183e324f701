/*
 * Exposes the app's theme setting as an observable flow, built by the inherited preferences store
 * with the system theme passed as the default.
 */
package ua.com.wl.data.preferences

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import ua.com.wl.dlp.core.android.preferences.BasePreferences
import ua.com.wl.utils.theme_settings.AppTheme

@StabilityInferred(parameters = 0)
class AppPreferences(
    context: Context
) : BasePreferences(context) {
    val themeFlow = observeTheme(
        defaultValue = AppTheme.SYSTEM.theme
    )

    companion object
}
