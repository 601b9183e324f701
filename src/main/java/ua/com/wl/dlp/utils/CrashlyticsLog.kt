package ua.com.wl.dlp.utils

import android.content.Context

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Adds [message] to the Crashlytics log where the default Firebase app is set up; a build without
 * a Firebase project keeps no such log.
 */
fun crashlyticsLog(context: Context, message: String) {
    if (FirebaseApp.getApps(context).isNotEmpty()) {
        FirebaseCrashlytics.getInstance().log(message)
    }
}
