package ua.com.wl.utils

import android.app.Activity
import android.graphics.Color

import androidx.core.view.WindowCompat

/**
 * Lets the activity draw under a transparent status bar. The status bar icons stay dark while the
 * app's light theme is on.
 */
fun Activity.setTransparentStatusBar() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    @Suppress("DEPRECATION")
    window.statusBarColor = Color.TRANSPARENT
}
