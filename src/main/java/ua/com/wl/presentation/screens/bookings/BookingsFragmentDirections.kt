/*
 * Builds the navigation action to the booking destination, packing the reservation id and a
 * to_home flag into a fresh arguments Bundle each time arguments is read.
 */
package ua.com.wl.presentation.screens.bookings

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

/**
 * Not instantiable; callers go through the companion factory.
 */
class BookingsFragmentDirections private constructor() {
  public data class Booking(
    public val tableReservationId: Int,
    public val toHome: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.booking

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("table_reservation_id", this.tableReservationId)
        result.putBoolean("to_home", this.toHome)
        return result
      }
  }

  public companion object {
    public fun booking(tableReservationId: Int, toHome: Boolean = false): NavDirections =
        Booking(tableReservationId, toHome)
  }
}
