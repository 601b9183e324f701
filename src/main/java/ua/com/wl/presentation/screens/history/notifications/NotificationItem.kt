package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import androidx.annotation.DrawableRes
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse

/** The icon of a notification's card. */
@DrawableRes
fun NotificationResponse?.setNotificationIcon(): Int = R.drawable.ic_menu_item_notifications

/** The title the server wrote; null without one. */
fun NotificationResponse?.setNotificationTitle(context: Context): String? = this?.title

/** The text the server wrote; null without one. */
fun NotificationResponse?.setNotificationBody(context: Context): String? = this?.body
