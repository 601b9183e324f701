/*
 * Signs up new numbers through the sign-up screen. fillSignUp sends a code, has it read from an
 * SMS through the consent flow, picks Lviv as the city and types a name. Each test then finishes
 * the sign-up with or without an invite code or a loyalty card. The results are checked in the
 * consumer record the server keeps, read as JSON.
 */
package ua.com.wl.auth

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.auth.AuthActivity

@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @get:Rule
    val app = AppTestRule()

    /**
     * Parses the server's stored consumer for phone as a JSON object, so that single fields can be
     * read.
     */
    private fun consumer(phone: String): JsonObject = JsonParser.parseString(app.server.consumer(phone)).asJsonObject

    /** From the phone to the sign-up button: the code, the city Lviv and a name. */
    private fun fillSignUp(phone: String): AuthActivity {
        val activity = AuthFlow.launchToAuthentication()
        AuthFlow.enterPhone(activity, phone)
        AuthFlow.waitForDestination(activity, R.id.signUpFragment)
        MainScreen.tap(activity, "Send a code")
        // The code must exist on the server before its SMS can be sent to the app.
        Screen.waitUntil { app.server.lastCode(phone) != null }
        assertEquals("The code has been sent to you by SMS", ShadowToast.getTextOfLatestToast())
        // The same code the server issued is put into the SMS text.
        readCodeFromSms(activity, app.server.lastCode(phone)!!)

        MainScreen.tap(activity, "Choose your city")
        AuthFlow.waitForDestination(activity, R.id.authCitySelectorFragment)
        MainScreen.waitFor(activity, "Lviv")
        MainScreen.tap(activity, "Lviv")
        AuthFlow.waitForDestination(activity, R.id.signUpFragment)
        // Lviv shown again on the sign-up screen confirms that the choice was carried back from
        // the city selector.
        MainScreen.waitFor(activity, "Lviv")

        MainScreen.type(activity, "Name", "Iryna")
        // Leaves time for the typed name to reach the screen before the caller goes on.
        AuthFlow.settle()
        return activity
    }

    /** The SMS with the code arrives; the user lets the app read it, which fills the code in. */
    private fun readCodeFromSms(activity: AuthActivity, code: String) {
        // The broadcast below requires its receivers to hold this permission, so the app is
        // granted it.
        shadowOf(AuthFlow.app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // Its action lets the test recognise the consent request that the app starts.
        val consent = Intent("ua.com.wl.test.SMS_CONSENT")
        // A successful SMS-retrieved broadcast carrying the consent intent, in the form Play
        // services use when an SMS arrives.
        AuthFlow.app.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent),
            SmsRetriever.SEND_PERMISSION
        )
        // The app answers the broadcast by starting the consent intent for a result.
        assertTrue(Screen.waitUntil { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == consent.action })
        // Returns RESULT_OK with the SMS text, as the consent screen does when the user allows it;
        // the code must then appear on screen.
        shadowOf(activity).receiveResult(
            shadowOf(activity).nextStartedActivityForResult.intent,
            Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your sign-up code: $code")
        )
        assertTrue(Screen.waitUntil { code in Screen.texts(activity) })
    }

    @Test
    fun `a new number signs up with its code, city, name and invite code, and MainActivity opens`() {
        val phone = "+380507777777"
        val activity = fillSignUp(phone)
        MainScreen.type(activity, "Invite code", "OLENA001")
        AuthFlow.settle()
        MainScreen.tap(activity, "Sign up")
        AuthFlow.startedActivity(activity)

        val consumer = consumer(phone)
        // The record holds the chosen city, the typed name and the referrer named by the invite
        // code.
        assertEquals(2, consumer["city"].asInt)
        assertEquals("Iryna", consumer["first_name"].asString)
        assertEquals(1, consumer["referrer_id"].asInt)
    }

    @Test
    fun `an unknown invite code shows the server's message`() {
        val activity = fillSignUp("+380507777777")
        MainScreen.type(activity, "Invite code", "NOSUCH01")
        AuthFlow.settle()
        MainScreen.tap(activity, "Sign up")
        assertTrue(Screen.waitUntil { "No such invite code" in AuthFlow.dialogTexts() })
        // The dialog shows the server's message, not the raw exception.
        assertFalse(AuthFlow.dialogTexts().any { "HttpException" in it })
    }

    @Test
    fun `signing up by loyalty card asks for the card of a number that holds none`() {
        // Switches the server's registration way, so that sign-up goes on to a loyalty-card step.
        app.server.setRegistrationWay("LOYALTY_CARD")
        val phone = "+380506666666"
        val activity = fillSignUp(phone)
        MainScreen.tap(activity, "Sign up")
        // This number holds no card, so the app asks for one.
        AuthFlow.waitForDestination(activity, R.id.signUpByLoyaltyCardFragment)

        // These views are found by id, so the text is set and the button clicked directly.
        activity.findViewById<EditText>(R.id.barcode_edit_text).setText("2000000000035")
        activity.findViewById<Button>(R.id.sign_up_button).performClick()
        AuthFlow.startedActivity(activity)
        assertEquals("2000000000035", consumer(phone)["barcode"].asString)
        assertEquals("Iryna", consumer(phone)["first_name"].asString)
    }

    @Test
    fun `a number that holds one loyalty card signs up with it at once`() {
        app.server.setRegistrationWay("LOYALTY_CARD")
        val phone = "+380503333333"
        val activity = fillSignUp(phone)
        MainScreen.tap(activity, "Sign up")
        // This number holds one card, so sign-up opens MainActivity with no card step.
        AuthFlow.startedActivity(activity)
        assertEquals("2000000000028", consumer(phone)["barcode"].asString)
        // The consumer takes over the card's barcode and its bonus amount.
        assertEquals("40.00", consumer(phone)["bonuses_amount"].asString)
    }
}
