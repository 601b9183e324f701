/*
 * Robolectric tests of the profile's screens. They cover the personal data dialog, agreeing to a
 * newer privacy policy and then seeing the policy page, and two-step account deletion that ends in
 * the auth activity. Views are found by id in the selected tab's current fragment through
 * ProfileFlow.view. Where no id is used, findViewOf walks that fragment's view tree depth-first
 * and takes the first view of the wanted type.
 */
package ua.com.wl.profile

import android.webkit.WebView
import android.widget.Button
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.views.custom.password_edit_text.PasswordField

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `personal info shows the note the profile gives it`() {
        val activity = ProfileFlow.otherTab(app.server, "+380502222222")
        MainScreen.tap(activity, "Profile")
        MainScreen.tap(activity, "Personal data")
        // The personal data destination is a dialog, so its texts are read from the latest
        // dialog's window.
        ProfileFlow.at(activity, R.id.personalInfoDialog)
        assertTrue(ProfileFlow.dialogShows("Personal data"))
        assertTrue(ProfileFlow.dialogShows("kept by the business"))
    }

    @Test
    fun `a newer privacy policy is agreed to, then the policy page shows`() {
        // The Kyiv consumer agreed to version 1; the business has version 2.
        val activity = ProfileFlow.otherTab(app.server, "+380501111111", shop = "Green Bean Podil")
        MainScreen.tap(activity, "Profile")
        MainScreen.tap(activity, "Privacy policy")
        ProfileFlow.at(activity, R.id.updatePrivacyPolicyFragment)
        // Both policy screens must load this page: the stub server's address plus the
        // privacy-policy path. lastLoadedUrl comes from Robolectric's WebView shadow.
        val page = app.server.url() + "privacy-policy/"
        assertTrue(Screen.waitUntil { shadowOf(ProfileFlow.screen(activity).requireView().findViewOf<WebView>()).lastLoadedUrl == page })

        // The first button in the tree agrees to the policy. The tab then returns to the profile,
        // and the server records version 2.
        ProfileFlow.screen(activity).requireView().findViewOf<Button>().performClick()
        ProfileFlow.at(activity, R.id.profileFragment)
        val consumer = JsonParser.parseString(app.server.consumer("+380501111111")).asJsonObject
        assertEquals("2", consumer["agreed_policy_version"].asString)

        // With the agreed version now current, the same item opens the plain policy screen instead
        // of the update screen.
        MainScreen.tap(activity, "Privacy policy")
        ProfileFlow.at(activity, R.id.privacyPolicyFragment)
        assertTrue(Screen.waitUntil { shadowOf(ProfileFlow.screen(activity).requireView().findViewOf<WebView>()).lastLoadedUrl == page })
    }

    @Test
    fun `deleting the account explains, asks for the code, deletes it and returns to authentication`() {
        val activity = ProfileFlow.otherTab(app.server, "+380502222222")
        MainScreen.tap(activity, "Profile")
        MainScreen.tap(activity, "Delete account")
        ProfileFlow.at(activity, R.id.deleteAccountFirstStepFragment)
        MainScreen.waitFor(activity, "removes your profile")
        ProfileFlow.view<Button>(activity, R.id.continue_button).performClick()

        ProfileFlow.at(activity, R.id.deleteAccountSecondStepFragment)
        MainScreen.waitFor(activity, "Enter the code from the SMS")
        // This is the last code the server issued for this phone, and the !! fails the test if
        // none was sent.
        val code = app.server.lastCode("+380502222222")!!
        val field = ProfileFlow.view<PasswordField>(activity, R.id.password_field)
        val delete = ProfileFlow.view<Button>(activity, R.id.continue_button)
        // The code is asked for with all its digits.
        field.setText(code.dropLast(1))
        assertFalse(Screen.waitUntil(500) { delete.isEnabled })
        field.setText(code)
        assertTrue(Screen.waitUntil { delete.isEnabled })
        delete.performClick()

        assertTrue(Screen.waitUntil { activity.isFinishing })
        assertNull(app.server.consumer("+380502222222"))
        // Drains the intents started from the application until nextStartedActivity returns null.
        val started = generateSequence { shadowOf(activity.application).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == AuthActivity::class.java.name })
    }

    /**
     * Checks the view itself before its descendants, and first() throws when no view of type V
     * exists.
     */
    private inline fun <reified V : android.view.View> android.view.View.findViewOf(): V = all(this).filterIsInstance<V>().first()

    private fun all(view: android.view.View): List<android.view.View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
}
