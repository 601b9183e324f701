/*
 * Keeps the local booking table in step with booking responses from the server. Each method does
 * all of its reads and writes through bookingDao inside one withTransaction block, so they are
 * applied together. A row that is already stored is replaced by deleting it and inserting a new
 * one built with the stored row in hand. A row that is not stored yet is written with
 * updateBooking instead.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.booking.BookedResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingDetailResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingItemResponse
import ua.com.wl.dlp.data.api.responses.booking.toBooking
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingShop
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingStatus
import ua.com.wl.dlp.utils.calculatePosition

class BookingAssistant(private val database: UployalDatabase) {

    suspend fun processBookingsResponse(
        countPerPage: Int,
        response: PagedResponse<BookingItemResponse>
    ) {
        database.withTransaction {
            with(database.bookingDao()) {
                // A response without a page number counts as page 1. Page 1 empties the table
                // first, so a fresh first page replaces every cached booking, while later pages
                // add to it.
                val page = response.page ?: 1
                if (page == 1) deleteAll()
                response.items.forEachIndexed { idx, dto ->
                    val position = calculatePosition(page, countPerPage, idx)
                    // The stored row is read before it is deleted, because toBooking receives it
                    // once it is gone from the table.
                    val old = getBookingById(dto.id)
                    if (old != null) {
                        deleteBooking(dto.id)
                        insertBooking(dto.toBooking(position, old))
                    } else {
                        updateBooking(dto.toBooking(position, null))
                    }
                }
            }
        }
    }

    suspend fun processBookingResponse(response: BookingDetailResponse) {
        database.withTransaction {
            with(database.bookingDao()) {
                val id = response.id
                val old = getBookingById(id)
                if (old == null) {
                    updateBooking(response.toBooking(null))
                    // This return leaves only the transaction lambda, and the transaction still
                    // ends normally.
                    return@withTransaction
                }
                deleteBooking(id)
                insertBooking(response.toBooking(old))
            }
        }
    }

    suspend fun processBookingRejectedResponse(bookingId: Int) {
        database.withTransaction {
            with(database.bookingDao()) {
                // If the booking is not stored, nothing is changed.
                val old = getBookingById(bookingId) ?: return@withTransaction
                deleteBooking(bookingId)
                old.let { oldEntity ->
                    val rejected = oldEntity.copy(status = BookingStatus.REJECTED_BY_CONSUMER.value)
                    // Reassigned so the rejected row keeps the old version and place.
                    rejected.version = oldEntity.version
                    rejected.position = oldEntity.position
                    insertBooking(rejected)
                }
            }
        }
    }

    suspend fun processBookedResponse(response: BookedResponse) {
        database.withTransaction {
            with(database.bookingDao()) {
                val id = response.id
                if (getBookingById(id) != null) return@withTransaction
                // A new booking moves every stored row up one version while keeping its position;
                // for example, version 2 becomes 3.
                getAllBookings().forEach { booking ->
                    val updated = booking.copy()
                    updated.version = booking.version + 1
                    updated.position = booking.position
                    insertBooking(updated)
                }
                // `this.id` is needed here because the local `id` would otherwise shadow the
                // shop's id inside run.
                val shop = response.shop.run {
                    BookingShop(
                        id = this.id,
                        name = name,
                        address = address
                    )
                }
                val entity = Booking(
                    id = id,
                    status = response.status,
                    date = response.date,
                    time = response.time,
                    paid = response.paid,
                    guestsCount = response.quantity,
                    duration = response.duration,
                    isCanceled = response.canceled,
                    isConfirmed = response.confirmed,
                    comment = response.comment,
                    shop = shop
                )
                // The new booking starts at version 0, below all the rows raised above.
                entity.version = 0
                updateBooking(entity)
            }
        }
    }
}
