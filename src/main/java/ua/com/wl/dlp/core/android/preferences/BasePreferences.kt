package ua.com.wl.dlp.core.android.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/**
 * The app's plain settings, kept in one SharedPreferences file.
 */
open class BasePreferences(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Emits the stored theme name at once and again on every change of it; [defaultValue] stands
     * for a missing or null value.
     */
    fun observeTheme(defaultValue: String): Flow<String> = observeString(KEY_THEME, defaultValue)

    fun observeString(key: String, defaultValue: String): Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changedKey ->
            if (changedKey == key) trySend(prefs.getString(key, defaultValue) ?: defaultValue)
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        trySend(sharedPreferences.getString(key, defaultValue) ?: defaultValue)
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.conflate()

    companion object {
        const val PREFERENCES_NAME = "dlp_preferences"
        const val KEY_THEME = "app_theme"
    }
}
