// The host's part (Robolectric plays the phone): Firebase Cloud Messaging, which can't reach
// Google here. A message sent to the phone, or a new registration token, goes to the app's
// messaging service (the one its manifest registers for com.google.firebase.MESSAGING_EVENT) as
// the Firebase library hands it over: an intent to the service's handleIntent.
package ua.com.wl.host

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import org.robolectric.Robolectric

object Push {

    private var sent = 0

    /** A data message with [data], as FCM brings it to the phone. */
    fun message(data: Map<String, String>) = deliver(
        Intent("com.google.android.c2dm.intent.RECEIVE").apply {
            putExtra("google.message_id", "0:${++sent}")
            data.forEach { (key, value) -> putExtra(key, value) }
        }
    )

    /** A new registration token, as FCM issues one to the app. */
    fun newToken(token: String) = deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))

    private fun deliver(intent: Intent) {
        val context: Context = ApplicationProvider.getApplicationContext()
        val info = context.packageManager
            .queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
            .single().serviceInfo
        val type = Class.forName(info.name).asSubclass(Service::class.java)
        val controller = Robolectric.buildService(type, intent).create()
        (controller.get() as FirebaseMessagingService).handleIntent(intent)
        controller.destroy()
    }
}
