package ua.com.wl.presentation.screens.home

import android.content.SharedPreferences
import ua.com.wl.data.preferences.AppPreferences

/**
 * The plain settings file behind AppPreferences.
 */
internal val AppPreferences.preferences: SharedPreferences
    get() = sharedPreferences
