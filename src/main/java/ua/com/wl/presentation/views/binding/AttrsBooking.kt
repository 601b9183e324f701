/*
 * Maps a booking's status to what booking views show: a label, an icon and a visibility. Each
 * setter compares booking.status with the value of four BookingStatus entries, and a null booking
 * or any other status falls to a default that differs per setter.
 */
package ua.com.wl.presentation.views.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingStatus

object AttrsBooking {

    @JvmStatic
    fun setStatusText(view: AppCompatTextView, booking: Booking?) {
        // A null booking or an unmatched status yields null, which clears any earlier label.
        val text = when (booking?.status) {
            BookingStatus.OPENED.value -> view.context.getString(R.string.RESERVATION_OPENED)
            BookingStatus.CONFIRMED.value -> view.context.getString(R.string.RESERVATION_CONFIRMED)
            BookingStatus.REJECTED.value -> view.context.getString(R.string.RESERVATION_REJECTED)
            BookingStatus.REJECTED_BY_CONSUMER.value -> view.context.getString(R.string.RESERVATION_REJECTED_BY_CONSUMER)

            else -> null
        }
        view.text = text
    }

    @JvmStatic
    fun setStatusIcon(view: AppCompatImageView, booking: Booking?) {
        // Both kinds of rejection share one icon; for any other status the setter returns before
        // setting an image, so the view keeps its previous drawable.
        val drawableId = when (booking?.status) {
            BookingStatus.OPENED.value -> R.drawable.ic_status_opened
            BookingStatus.CONFIRMED.value -> R.drawable.ic_status_confirmed
            BookingStatus.REJECTED.value,
            BookingStatus.REJECTED_BY_CONSUMER.value -> R.drawable.ic_status_rejected

            else -> return
        }
        view.setImageResource(drawableId)
    }

    @JvmStatic
    fun setHiddenIfRejected(view: View, booking: Booking?) {
        // Only the two rejected statuses hide the view; a null booking or any other status leaves
        // it visible.
        view.visibility = if (booking?.status == BookingStatus.REJECTED.value ||
            booking?.status == BookingStatus.REJECTED_BY_CONSUMER.value
        ) View.GONE else View.VISIBLE
    }
}
