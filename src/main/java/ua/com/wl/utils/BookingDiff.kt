/*
 * Matches bookings by id; a booking keeps its row and is rebound only when old and new are
 * unequal.
 */
package ua.com.wl.utils

import androidx.recyclerview.widget.DiffUtil
import ua.com.wl.dlp.data.db.entities.booking.Booking

object BookingDIff : DiffUtil.ItemCallback<Booking>() {
    override fun areItemsTheSame(oldItem: Booking, newItem: Booking): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Booking, newItem: Booking): Boolean = oldItem == newItem
}
