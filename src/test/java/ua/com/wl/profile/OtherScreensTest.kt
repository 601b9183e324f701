/*
 * Robolectric tests of the other tab's secondary screens. They cover feedback sent to and kept by
 * the stub server, and the FAQ, where tapping a question shows its answer. They also cover the
 * ranks screen reached from home, whose criteria explain themselves in dialogs and lead on to
 * other screens. Each test starts through ProfileFlow.otherTab, and ProfileFlow.at waits for the
 * selected tab's destination.
 */
package ua.com.wl.profile

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `feedback sends the consumer's message, which the server keeps`() {
        val activity = ProfileFlow.otherTab(app.server, "+380502222222")
        ProfileFlow.scrollTo(activity, "Feedback")
        MainScreen.tap(activity, "Feedback")
        ProfileFlow.at(activity, R.id.feedbackFragment)
        val send = ProfileFlow.view<Button>(activity, R.id.send_button)
        // Send is disabled while the form is empty and enabled once both the e-mail and the
        // message are set.
        assertFalse(send.isEnabled)
        ProfileFlow.view<EditText>(activity, R.id.email_field).setText("taras@example.com")
        ProfileFlow.view<EditText>(activity, R.id.message_field).setText("More oat milk, please")
        assertTrue(Screen.waitUntil { send.isEnabled })
        send.performClick()

        // After sending, the tab returns to the other screen and a dialog confirms the message
        // went out.
        ProfileFlow.at(activity, R.id.otherFragment)
        assertTrue(ProfileFlow.dialogShows("Your message has been sent"))
        val kept = app.server.feedback()
        // The server keeps the feedback as one string, which also serves as the failure message.
        assertTrue(kept, "More oat milk, please" in kept && "taras@example.com" in kept)
    }

    @Test
    fun `the FAQ lists the questions, each opening its answer`() {
        val activity = ProfileFlow.otherTab(app.server, "+380502222222")
        ProfileFlow.scrollTo(activity, "Questions and answers")
        MainScreen.tap(activity, "Questions and answers")
        MainScreen.waitFor(activity, "How do I earn bonuses?")
        assertTrue(MainScreen.shows(activity, "How do I reach a higher rank?"))
        // An answer stays hidden until its question is tapped.
        assertFalse(MainScreen.shows(activity, "Show your loyalty card at the checkout"))
        MainScreen.tap(activity, "How do I earn bonuses?")
        MainScreen.waitFor(activity, "Show your loyalty card at the checkout")
    }

    @Test
    fun `home's rank opens the ranks with their permissions and criteria, the consumer's one marked`() {
        val activity = ProfileFlow.otherTab(app.server, "+380502222222")
        // Back leaves the other tab for home, where the consumer's rank line shows.
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.waitFor(activity, "Rank: Bronze")
        MainScreen.tap(activity, "Rank: Bronze")
        ProfileFlow.at(activity, R.id.ranksFragment)
        MainScreen.waitFor(activity, "Bronze")
        val texts = MainScreen.texts(activity)
        // The consumer's rank is marked by the "Your rank" text coming right after that rank's
        // name in the screen's text order.
        assertTrue(texts.toString(), texts.indexOf("Your rank") == texts.indexOf("Bronze") + 1)
        assertTrue(MainScreen.shows(activity, "Bonuses: 3.00%"))
        assertTrue(MainScreen.shows(activity, "Coupons: no"))

        // A criterion tells how to meet it.
        ProfileFlow.scrollTo(activity, "Bonuses earned 300.00")
        MainScreen.tap(activity, "Bonuses earned 300.00")
        assertTrue(ProfileFlow.dialogShows("All the bonuses you have earned count"))
        // Scrolling on to the next rank confirms the list continues past the current rank's
        // criteria.
        ProfileFlow.scrollTo(activity, "Gold")
    }

    @Test
    fun `a criterion's button leads to where it is met, the transactions or the invite screen`() {
        val activity = ProfileFlow.otherTab(app.server, "+380502222222")
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.waitFor(activity, "Rank: Bronze")
        MainScreen.tap(activity, "Rank: Bronze")
        // Each triple holds a criterion, the button in its dialog and the destination that button
        // opens. Going back after each one returns to the ranks screen, so the next criterion can
        // be reached.
        for ((criterion, button, screen) in listOf(
            Triple("Bonuses earned 300.00", "Open the transactions", R.id.transactionsHistoryFragment),
            Triple("Friends invited 2", "Invite friends", R.id.inviteFragment),
        )) {
            ProfileFlow.scrollTo(activity, criterion)
            MainScreen.tap(activity, criterion)
            assertTrue(ProfileFlow.dialogShows(button))
            // The tap targets the dialog's own window, because the button is not among the
            // activity's views.
            MainScreen.tap(ProfileFlow.dialog().window!!.decorView, button)
            ProfileFlow.at(activity, screen)
            activity.onBackPressedDispatcher.onBackPressed()
            ProfileFlow.at(activity, R.id.ranksFragment)
        }
    }
}
