/*
 * Tests the bookings part of MainActivity against the test server: a consumer's list of table
 * reservations, booking a table through the guests-and-time sheet, a shop whose reservation hours
 * cross midnight, a reservation's detail, and cancelling one. openBookings signs a consumer in,
 * makes a shop current and goes through the Other tab to the Bookings screen. view, showItem and
 * tapItem find list rows by the text they show, scrolling the list where needed.
 */
package ua.com.wl.bookings

import android.app.Activity
import android.content.DialogInterface
import android.text.format.DateFormat
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView
import ua.com.wl.stubs.BackOffice

@RunWith(RobolectricTestRunner::class)
class BookingsTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** The consumer of [phone] signed in, on the other tab's Bookings entry; [shopId] is made current first. */
    private fun openBookings(phone: String = KYIV, shopId: Int? = 1): MainActivity {
        MainScreen.signIn(app.server, phone)
        // followShop runs off the main thread and fails the test on an error; a null shopId leaves
        // the current shop as sign-in left it.
        shopId?.let { MainScreen.background { MainScreen.instance<ShopsInteractor>().followShop(it).getOrThrow() } }
        val activity = MainScreen.start().get()
        // Setting selectedItemId opens the Other tab without a tap on the bar.
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_other
        MainScreen.waitFor(activity, "Bookings")
        MainScreen.tap(activity, "Bookings")
        assertTrue(Screen.waitUntil { at(activity) == R.id.bookingsFragment })
        return activity
    }

    /**
     * The id of the main navigation's current destination, or null if there is none.
     */
    private fun at(activity: MainActivity) = MainScreen.controller(activity).currentDestination?.id

    /** The shown view whose text is [text]. */
    private fun view(root: View, text: String): View? = when {
        // Hidden views and their children are skipped, so text matches only while it is shown.
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        // Searches depth-first over the children in order, and the first match wins.
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { view(root.getChildAt(it), text) }
        else -> null
    }

    /** Scrolls the list to the item that shows [text]. */
    private fun showItem(activity: Activity, text: String) {
        val list = activity.findViewById<RecyclerView>(R.id.bookings_list)
        // The list must have rows before it is scrolled; the first page gets up to 30 seconds.
        assertTrue(Screen.waitUntil(30_000) { list.adapter!!.itemCount > 0 })
        // Scrolls to each position in turn and waits up to two seconds for the text; any stops at
        // the first position whose row shows it.
        val found = (0 until list.adapter!!.itemCount).any { position ->
            list.scrollToPosition(position)
            Screen.waitUntil(2_000) { MainScreen.shows(activity, text) }
        }
        assertTrue("\"$text\" not in the list: ${MainScreen.texts(activity)}", found)
    }

    /** Taps the list item that shows [text]. */
    private fun tapItem(activity: Activity, text: String) {
        showItem(activity, text)
        var item = view(activity.window.decorView, text)!!
        // Climbs from the matching text view to the row that is the list's direct child, and that
        // row takes the click.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
    }

    /** [hhmm] as the screens show times: in the device's 12- or 24-hour form. */
    private fun time(hhmm: String): String = SimpleDateFormat(if (DateFormat.is24HourFormat(RuntimeEnvironment.getApplication())) "HH:mm" else "hh:mm a", Locale.US)
        .format(SimpleDateFormat("HH:mm", Locale.US).parse(hhmm)!!)

    /**
     * Lets each choice be saved before the next, as a person's pace does: the comment field sends
     * its text again half a second after each change of the shop.
     */
    private fun settle() {
        // The condition never holds, so the wait runs its full 1.5 seconds.
        Screen.waitUntil(1_500) { false }
    }

    private fun confirmDialog() {
        // The latest dialog must be an AlertDialog; the cast fails the test otherwise.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Waits for the dialog to show before pressing its positive button.
        assertTrue(Screen.waitUntil { dialog.isShowing })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun `the list shows the consumer's reservations, and another consumer's empty list the stub`() {
        val activity = openBookings()
        // Two reservations of the first consumer, on different dates and in different states.
        showItem(activity, "14 March 2031")
        assertTrue(MainScreen.shows(activity, "Confirmed"))
        showItem(activity, "01 February 2031")
        assertTrue(MainScreen.shows(activity, "Awaiting confirmation"))
        assertFalse(MainScreen.shows(activity, "You have no bookings yet."))

        MainScreen.background { MainScreen.instance<AuthInteractor>().signOut(false).getOrThrow() }
        // Signing out finishes MainActivity before the second consumer signs in.
        assertTrue(Screen.waitUntil { activity.isFinishing })
        // No shop is followed for this consumer.
        val lviv = openBookings(LVIV, shopId = null)
        MainScreen.waitFor(lviv, "You have no bookings yet.")
        assertFalse(MainScreen.shows(lviv, "14 March 2031"))
    }

    @Test
    fun `a table is booked for the chosen guests, day, time and comment, and the list shows it`() {
        val activity = openBookings()
        // The toolbar's book item is dispatched straight to the activity.
        activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_book))
        assertTrue(Screen.waitUntil { at(activity) == R.id.bookFragment })
        MainScreen.waitFor(activity, "Green Bean Podil")
        val book = view(activity.window.decorView, "Book a table") as MaterialButton
        // No day and time chosen yet: the table can't be booked.
        assertFalse(book.isEnabled)

        activity.findViewById<View>(R.id.card_view).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The guests list is looked up in the sheet, not in the activity.
        val guests = sheet.findViewById<RecyclerView>(R.id.quests_recycler_view)!!
        // The host lays out no dialog window: the sheet is measured and laid out as a phone would.
        sheet.window!!.decorView.apply {
            // Width fixed, height up to the given limit, then laid out at the measured size, so
            // the list has rows to click.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        // Tapped again until the choice shows: the list may still be rebinding its rows.
        assertTrue(Screen.waitUntil {
            // Position 2 is the third choice, so 3 guests; the click is repeated until a view
            // reading 3 is shown.
            guests.findViewHolderForAdapterPosition(2)?.itemView?.performClick()
            view(activity.window.decorView, "3") != null
        })
        settle()
        // Tomorrow (the shop takes reservations every day), found by its name, at the first slot, 10:00.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        val days = sheet.findViewById<NumberPicker>(R.id.picker_date)!!
        // The day is found by its label among the picker's displayed values, formatted as EEE, d
        // MMM in US English; a missing label would give -1.
        days.value = days.displayedValues.indexOf(SimpleDateFormat("EEE, d MMM", Locale.US).format(tomorrow))
        // Index 0, the first slot of the day.
        sheet.findViewById<NumberPicker>(R.id.picker_time)!!.value = 0
        sheet.findViewById<View>(R.id.continue_button)!!.performClick()
        // The chosen day then shows on the booking screen as day/month.
        MainScreen.waitFor(activity, SimpleDateFormat("dd/MM", Locale.US).format(tomorrow))
        // The guests stay chosen, and the button is enabled once both day and time are set.
        assertTrue(Screen.waitUntil { view(activity.window.decorView, "3") != null && book.isEnabled })
        settle()
        MainScreen.type(activity, "Comment for the shop", "High chair, please")
        settle()
        // Typing the comment does not disable the button.
        assertTrue(book.isEnabled)

        book.performClick()
        assertTrue(Screen.waitUntil { at(activity) == R.id.bookingFragment })
        MainScreen.waitFor(activity, "Awaiting confirmation")
        val day = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(tomorrow)
        assertTrue(MainScreen.shows(activity, day))

        // The detail screen's argument holds the new reservation's id, which is then read back
        // through the interactor.
        val id = MainScreen.controller(activity).currentBackStackEntry!!.arguments!!.getInt("table_reservation_id")
        val created = MainScreen.background { MainScreen.instance<BookingInteractor>().loadBooking(id).getOrNull() }
        // Guests, the time in 24-hour form and the comment are compared together, so one failure
        // shows all three.
        assertEquals(listOf(3, "10:00", "High chair, please"), listOf(created?.quantity, created?.time, created?.comment))

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.waitUntil { at(activity) == R.id.bookingsFragment })
        // The new reservation appears in the list under its date.
        showItem(activity, day)
    }

    @Test
    fun `a shop whose reservation hours run past midnight has no time to offer, so its sheet stays closed`() {
        // All seven week days get a reservation window from 22:00 to 02:00 the next day.
        BackOffice.edit(app.server, "shops", 1) {
            val nights = JsonArray()
            for (day in 0..6) nights.add(JsonObject().apply { addProperty("week_day", day); addProperty("time_from", "22:00"); addProperty("time_to", "02:00") })
            getAsJsonObject("permissions").add("reservation_schedule", nights)
        }
        val activity = openBookings()
        activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_book))
        assertTrue(Screen.waitUntil { at(activity) == R.id.bookFragment })
        MainScreen.waitFor(activity, "Green Bean Podil")

        // What the phone would die of reaches the main thread's handler: here it is kept.
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // The handler is replaced only while the sheet is being opened and is restored in finally,
        // even if the click throws.
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            activity.findViewById<View>(R.id.card_view).performClick()
            settle()
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        // No exception reached the handler.
        assertEquals(emptyList<Throwable>(), crashes)
        // No sheet opened, and the screen stayed on the booking form.
        assertFalse(ShadowDialog.getLatestDialog() is BottomSheetDialog)
        assertEquals(R.id.bookFragment, at(activity))
    }

    @Test
    fun `a reservation opens its detail with its state`() {
        val activity = openBookings()
        tapItem(activity, "14 March 2031")
        assertTrue(Screen.waitUntil { at(activity) == R.id.bookingFragment })
        MainScreen.waitFor(activity, "Confirmed")
        assertTrue(MainScreen.shows(activity, "Green Bean Podil"))
        // The time is compared in the device's clock form, through time().
        assertTrue(MainScreen.shows(activity, time("19:00")))
    }

    @Test
    fun `a reservation cancelled from its detail is cancelled on the server and in the list`() {
        val activity = openBookings()
        tapItem(activity, "01 February 2031")
        MainScreen.waitFor(activity, "Awaiting confirmation")

        val cancel = ArrayList<View>()
        // The cancel control is found by its content description; single() fails unless exactly
        // one view matches.
        activity.window.decorView.findViewsWithText(cancel, "Cancel the reservation", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        cancel.single().performClick()
        // Accepts the question dialog through its positive button.
        confirmDialog()
        MainScreen.waitFor(activity, "Cancelled")

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.waitUntil { at(activity) == R.id.bookingsFragment })
        showItem(activity, "01 February 2031")
        assertTrue(MainScreen.shows(activity, "Cancelled"))
        // The server must now record the consumer's cancellation for reservation 2.
        val status = MainScreen.background { MainScreen.instance<BookingInteractor>().loadBooking(2).getOrNull()?.status }
        assertEquals("REJECTED_BY_CONSUMER", status)
    }

    private companion object {
        /**
         * Phones of two consumers the test server knows: the first has reservations, the second
         * has none.
         */
        const val KYIV = "+380501111111"
        const val LVIV = "+380502222222"
    }
}
