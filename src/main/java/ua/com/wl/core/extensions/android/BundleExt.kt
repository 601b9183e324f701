package ua.com.wl.core.extensions.android

import android.os.Bundle

/**
 * Push data carries every value as text. This puts the number held under key back as an Int, so
 * that screens reading the id with getInt find it, and returns it; null when the key is missing or
 * holds no number.
 */
fun Bundle.checkExtra(key: String): Int? {
    if (!containsKey(key)) return null
    @Suppress("DEPRECATION")
    return when (val value = get(key)) {
        is Int -> value
        is Number -> value.toInt().also { putInt(key, it) }
        is String -> value.trim().toIntOrNull()?.also { putInt(key, it) }
        else -> null
    }
}
