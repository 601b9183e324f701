/*
 * Robolectric tests of the invite-friends screen, which opens from the "other" tab. openInvite
 * signs in a consumer, opens the screen and waits for the reward line, so each test starts with
 * the screen loaded. referrerOf fetches the consumer's record from the stub server as JSON and
 * reads referrer_id. That is how the tests confirm that an applied code reached the server. The
 * tests cover the consumer's own code, the share intent, the QR dialog, typing a code and scanning
 * one.
 */
package ua.com.wl.invite

import android.content.Intent
import android.widget.ImageView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Scanner
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.helpers.zxing.CapturePortraitActivity
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

@RunWith(RobolectricTestRunner::class)
class InviteTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** The invite screen, from the other tab's entry, of the consumer with [phone]. */
    private fun openInvite(phone: String): MainActivity {
        MainScreen.signIn(app.server, phone)
        val activity = MainScreen.start().get()
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_other
        MainScreen.waitFor(activity, "Invite friends")
        MainScreen.tap(activity, "Invite friends")
        MainScreen.waitFor(activity, "You get 50.00 bonuses for each friend")
        return activity
    }

    /**
     * This returns a JsonElement, which the tests turn into an id with asInt.
     */
    private fun referrerOf(phone: String) = JsonParser.parseString(app.server.consumer(phone)).asJsonObject.get("referrer_id")

    @Test
    fun `the consumer's code, its QR, the rewards, the invitation to share and the referrals`() {
        val activity = openInvite("+380501111111")
        assertTrue(MainScreen.shows(activity, "Your friend gets 25.00 bonuses"))
        MainScreen.waitFor(activity, "Your invite code: OLENA001")
        MainScreen.waitFor(activity, "Taras")
        // A consumer with a code of their own enters none.
        assertFalse(MainScreen.shows(activity, "Invite code"))

        MainScreen.tap(activity, "Share")
        // Share starts a chooser. The message is in EXTRA_TEXT of the intent wrapped in the
        // chooser's EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // This is the typed form of getParcelableExtra, which is available from Android API 33.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("Join me in Loyalty with my invite code OLENA001 and get 25 bonuses", text)

        MainScreen.tap(activity, "My QR")
        // The dialog shows asynchronously, so the wait comes before its view is looked up.
        assertTrue(Screen.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val qr = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.qr_code_image)
        // A non-null drawable means an image was set on the QR view.
        assertNotNull(qr.drawable)
    }

    @Test
    fun `a consumer without a referrer or a code of their own applies an invite code`() {
        // This consumer has neither a referrer nor a code of their own, so the code field is
        // shown.
        val activity = openInvite("+380501717171")
        MainScreen.type(activity, "Invite code", "TARAS002")
        // The condition never holds, so this only lets 1000 ms pass between typing and tapping
        // Apply.
        Screen.waitUntil(1_000) { false }
        MainScreen.tap(activity, "Apply")

        // The code field disappears once the code has been applied.
        assertTrue(Screen.waitUntil { !MainScreen.shows(activity, "Invite code") })
        // In the seed, the typed code belongs to consumer 2, so the server now records 2 as the
        // referrer.
        assertEquals(2, referrerOf("+380501717171").asInt)
    }

    @Test
    fun `the scanner reads the invite code, which is then applied`() {
        val activity = openInvite("+380501717171")
        MainScreen.tap(activity, "Scan")
        // Scanner.scan returns the intent that Scan started, and the given code then appears in
        // the field. That intent must target CapturePortraitActivity.
        val scanner = Scanner.scan(activity, "OLENA001")!!
        assertEquals(CapturePortraitActivity::class.java.name, scanner.component?.className)
        // The scanner's torch button (ViewClickListener) switches the torch on.
        val capture = Robolectric.buildActivity(CapturePortraitActivity::class.java, scanner).setup().get()
        capture.binding.flashButton.performClick()
        assertTrue(capture.torchEnabled)

        MainScreen.waitFor(activity, "OLENA001")
        // This is the same fixed 1000 ms pause as in the typed-code test, taken before Apply.
        Screen.waitUntil(1_000) { false }
        MainScreen.tap(activity, "Apply")
        assertTrue(Screen.waitUntil { !MainScreen.shows(activity, "Invite code") })
        // The scanned code belongs to consumer 1 in the seed.
        assertEquals(1, referrerOf("+380501717171").asInt)
    }
}
