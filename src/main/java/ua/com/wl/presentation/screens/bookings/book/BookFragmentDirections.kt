/*
 * Builds the navigation action to the booking destination: Booking carries a table reservation id,
 * and its arguments bundle always adds to_home = true.
 */
package ua.com.wl.presentation.screens.bookings.book

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class BookFragmentDirections private constructor() {
  public data class Booking(
    public val tableReservationId: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.booking

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("table_reservation_id", this.tableReservationId)
        result.putBoolean("to_home", true)
        return result
      }

    // The navigation always returns to home
    public override fun toString(): String =
        "Booking(tableReservationId=$tableReservationId, toHome=true)"

    /**
     * Equality compares only tableReservationId, and the constant true term keeps equal objects
     * hashing equal.
     */
    public override fun hashCode(): Int = tableReservationId.hashCode() * 31 + true.hashCode()
  }

  public companion object
}
