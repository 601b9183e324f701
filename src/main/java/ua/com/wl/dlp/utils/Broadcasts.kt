package ua.com.wl.dlp.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Sends [action] with [extras] to this app's receivers only.
 */
fun Context.sendBroadcast(action: String, extras: Bundle) {
    sendBroadcast(Intent(action).setPackage(packageName).putExtras(extras))
}
