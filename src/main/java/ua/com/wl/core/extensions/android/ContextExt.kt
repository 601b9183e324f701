package ua.com.wl.core.extensions.android

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.provider.Settings

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * This device's Android id, which the backend keeps with the consumer's session.
 */
@SuppressLint("HardwareIds")
fun Context.deviceId(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

fun Context.getDrawableRes(@DrawableRes drawableId: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableId)

/**
 * The app string whose resource name is locKey, as a push message names it; null when the key is
 * missing or unknown.
 */
fun Context.localizedTitle(locKey: String?): String? = localizedString(locKey)

/**
 * As localizedTitle, with args put into the string's placeholders.
 */
fun Context.localizedBody(locKey: String?, args: Array<String>?): String? =
    localizedString(locKey, *(args ?: emptyArray()))

@SuppressLint("DiscouragedApi")
private fun Context.localizedString(locKey: String?, vararg args: Any): String? {
    if (locKey.isNullOrBlank()) return null
    val id = resources.getIdentifier(locKey, "string", packageName)
    if (id == 0) return null
    return if (args.isEmpty()) getString(id) else getString(id, *args)
}
