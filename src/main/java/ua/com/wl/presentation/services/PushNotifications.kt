package ua.com.wl.presentation.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The look of a push notification without an image: the whole text.
 */
class PushNotificationFallback(
    private val title: String?,
    private val body: String?
) : (NotificationCompat.Builder) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body))
    }
}

/**
 * Shows a push notification with its loaded image.
 */
class PushNotificationCallback(
    private val context: Context,
    private val title: String?,
    private val body: String?,
    private val bundle: Bundle
) : (Bitmap) -> Unit {
    override fun invoke(image: Bitmap) {
        showNotification(context, title, body, bundle) {
            setLargeIcon(image)
            setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
        }
    }
}

/**
 * Hands the bitmap that Glide loaded for a push on to [callback]; a failed load shows nothing.
 */
class NotificationImageTarget(private val callback: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback(resource)

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
