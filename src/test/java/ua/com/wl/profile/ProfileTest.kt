/*
 * Robolectric test of the profile screen. It checks that the screen shows the consumer's data and
 * that each edit shows on screen and reaches the stub server. Edits go through a text dialog, a
 * date picker or a gender picker. server() reads one field of the consumer record on each call,
 * and edit() taps an item, fills the alert dialog's input and presses its positive button.
 */
package ua.com.wl.profile

import android.content.DialogInterface
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /**
     * A JSON null field maps to Kotlin null, so an unset e-mail compares equal to null.
     */
    private fun server(field: String) =
        JsonParser.parseString(app.server.consumer("+380502222222")).asJsonObject.get(field).let { if (it.isJsonNull) null else it.asString }

    private fun edit(activity: android.app.Activity, item: String, text: String) {
        MainScreen.tap(activity, item)
        val dialog = ProfileFlow.dialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.alert_dialog_input)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Polls until the latest toast's text equals the given text exactly.
     */
    private fun toast(text: String) = assertTrue(Screen.waitUntil { ShadowToast.getTextOfLatestToast() == text })

    @Test
    fun `the profile shows the consumer's data and sends each change`() {
        val activity = ProfileFlow.otherTab(app.server, "+380502222222")
        MainScreen.tap(activity, "Profile")
        MainScreen.waitFor(activity, "Taras")
        assertTrue(MainScreen.shows(activity, "Bondar"))
        assertTrue(MainScreen.shows(activity, "+380502222222"))

        edit(activity, "First name", "Taras Jr")
        toast("Profile saved")
        MainScreen.waitFor(activity, "Taras Jr")
        assertEquals("Taras Jr", server("first_name"))

        // The e-mail is checked before it is sent.
        edit(activity, "E-mail", "taras.example.com")
        toast("Enter a valid e-mail")
        // The malformed e-mail is rejected with a toast, and the server's e-mail stays unset.
        assertEquals(null, server("email"))
        edit(activity, "E-mail", "taras@example.com")
        MainScreen.waitFor(activity, "taras@example.com")
        assertEquals("taras@example.com", server("email"))

        MainScreen.tap(activity, "Birth date")
        // DatePicker counts months from 0, so month 4 is May, which shows and is stored as
        // 1994-05-17.
        ProfileFlow.dialog().findViewById<DatePicker>(R.id.date_picker).updateDate(1994, 4, 17)
        ProfileFlow.dialog().findViewById<android.view.View>(R.id.continue_button).performClick()
        MainScreen.waitFor(activity, "1994-05-17")
        assertEquals("1994-05-17", server("birth_date"))

        MainScreen.tap(activity, "Gender")
        // Picker value 0 is the first option, shown as Male and stored on the server as MALE.
        ProfileFlow.dialog().findViewById<NumberPicker>(R.id.picker).value = 0
        ProfileFlow.dialog().findViewById<android.view.View>(R.id.continue_button).performClick()
        MainScreen.waitFor(activity, "Male")
        assertEquals("MALE", server("gender"))
    }
}
