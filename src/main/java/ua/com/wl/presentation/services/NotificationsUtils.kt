/*
 * Builds and posts a branded, high-priority notification that opens MainActivity with the given
 * extras when tapped. Callers customise it through builderModifier. Sound, vibration, lights,
 * auto-cancel, the tap intent and priority are all set after the modifier runs, so they override
 * any values it sets for those. The notification is posted only when POST_NOTIFICATIONS is
 * granted; otherwise nothing is shown.
 */
package ua.com.wl.presentation.services

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.main.MainActivity

fun showNotification(
    context: Context,
    title: String?,
    text: String?,
    data: Bundle?,
    builderModifier: NotificationCompat.Builder.() -> Unit
) {
    val defaultChannel = context.getString(R.string.fcm_channel_id_default)
    // Evaluates to 1000, which is used as milliseconds for both the on and off durations of the
    // lights.
    val intervalSeconds = TimeUnit.SECONDS.toMillis(1).toInt()

    val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    NotificationCompat.Builder(context, defaultChannel).apply {

        setSmallIcon(R.drawable.ic_status_bar_icon)

        setColor(ContextCompat.getColor(context, R.color.color_branded))

        setContentTitle(title)
        setContentText(text)

        builderModifier(this)

        setAutoCancel(true)
        setSound(defaultSound)

        setVibrate(longArrayOf(100L, 100L, 100L, 100L))
        // Lights are shown only when both on and off durations are non-zero
        setLights(Color.GREEN, intervalSeconds, intervalSeconds)

        val intent = Intent(context, MainActivity::class.java).apply {
            // A null data bundle becomes an empty one, so MainActivity then receives no extras.
            putExtras(data ?: Bundle())
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // The request code and target are fixed, so all notifications share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with those from the latest call.
        val pendingIntent = PendingIntent.getActivity(
            context, 1522, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        setContentIntent(pendingIntent)
        setPriority(NotificationCompat.PRIORITY_MAX)

    }.run {

        val notificationManager = NotificationManagerCompat.from(context)

        // Picks an id from 0 to 65534, so separate calls usually stack as separate notifications
        // instead of replacing one another.
        val notificationId = (Math.random() * 65535).toInt()

        if (
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(notificationId, build())
        }
    }
}
