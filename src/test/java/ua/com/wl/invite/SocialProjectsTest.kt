/*
 * Robolectric tests of social projects: the list, the detail, opening from a push, and donating
 * through the bottom sheet. start signs in and waits for home. pushCharity hands
 * MainActivity.handleIntent the extras of a charity push, as if it arrived while the activity is
 * running. takePart taps "Take part" and polls the child fragments of MainScreen.host(activity, 0)
 * until the sheet shows the expected balance. Donation checks read the consumer's bonuses from the
 * stub server's JSON through consumer.
 */
package ua.com.wl.invite

import android.content.Intent
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragment

@RunWith(RobolectricTestRunner::class)
class SocialProjectsTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** MainActivity of the Lviv consumer with [phone], on its home tab. */
    private fun start(phone: String): MainActivity {
        MainScreen.signIn(app.server, phone)
        val controller = MainScreen.start()
        // The controller is re-read on each poll through get(). The same activity is then
        // returned.
        assertTrue(Screen.waitUntil { MainScreen.controller(controller.get()).currentDestination?.id == R.id.homeFragment })
        return controller.get()
    }

    /** The push of a social project, as MainActivity gets it while it is open. */
    private fun pushCharity(activity: MainActivity) = activity.handleIntent(
        Intent().putExtra("show_push_type", "show_charity").putExtra("charity_id", "1")
    )

    @Test
    fun `the projects of the consumer's city with what they collected, and none shows the empty stub`() {
        val activity = start("+380502222222")
        // Home's social projects section opens the list.
        MainScreen.controller(activity).navigate(R.id.socialProjectsFragment)
        MainScreen.waitFor(activity, "Animal shelter")
        assertTrue(MainScreen.shows(activity, "Collected 2500.00 of 10000.00"))

        // Lviv has no finished project (the finished one is Kyiv's).
        MainScreen.tap(activity, "Finished")
        // The Finished tab shows this stub when the city has no finished project.
        MainScreen.waitFor(activity, "There are no finished social projects.")
    }

    @Test
    fun `a project opens its detail, as its push does`() {
        val activity = start("+380502222222")
        MainScreen.controller(activity).navigate(R.id.socialProjectsFragment)
        MainScreen.waitFor(activity, "Animal shelter")
        MainScreen.tap(activity, "Animal shelter")
        MainScreen.waitFor(activity, "Bonuses go to pet food.")
        assertTrue(MainScreen.shows(activity, "Participants: 1"))

        pushCharity(activity)
        // The previous entry is home, not the list. So the push opens the detail directly above
        // home, even while a detail is already open.
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).previousBackStackEntry?.destination?.id == R.id.homeFragment })
        MainScreen.waitFor(activity, "Bonuses go to pet food.")
    }

    @Test
    fun `a donation moves the bonuses, raises the collected amount and is thanked for`() {
        val activity = start("+380501717171")
        pushCharity(activity)
        MainScreen.waitFor(activity, "Take part")
        val sheet = takePart(activity, "120.0 bonuses")
        val binding = sheet.binding!!

        // More than the balance: the sheet tells so, and the button gives nothing.
        binding.amountEditText.requestFocus()
        binding.amountEditText.setText("500")
        // 500 is more than the balance of 120, so insufficientFunds becomes true.
        assertTrue(Screen.waitUntil { sheet.viewModel?.insufficientFunds?.value == true })
        binding.maxAmountButton.performClick()
        // A fixed pause is used here because the check is that nothing changes: the server balance
        // stays at 120.00.
        Screen.waitUntil(500) { false }
        assertEquals("120.00", consumer("+380501717171").get("bonuses_amount").asString)

        // The 100 preset is within the balance, so insufficientFunds turns false before the button
        // is pressed again.
        binding.amountButton100.performClick()
        assertTrue(Screen.waitUntil { sheet.viewModel?.insufficientFunds?.value == false })
        binding.maxAmountButton.performClick()

        assertTrue(Screen.waitUntil { ShadowDialog.getLatestDialog()?.let { "You gave 100 bonuses" in Screen.texts(it.window!!.decorView) } == true })
        // The collected amount rises from 2500.00 to 2600.00, that is, by the 100 given.
        MainScreen.waitFor(activity, "Collected 2600.00 of 10000.00")
        // The balance drops from 120.00 to 20.00, that is, by the 100 given.
        assertEquals("20.00", consumer("+380501717171").get("bonuses_amount").asString)

        // A second donation from the same detail screen is thanked for and shown as well.
        ShadowDialog.getLatestDialog().dismiss()
        // The reopened sheet must show 20.0 bonuses. Waiting for that also proves the balance was
        // refreshed after the first donation.
        val again = takePart(activity, "20.0 bonuses")
        again.binding!!.amountEditText.setText("10")
        assertTrue(Screen.waitUntil { again.viewModel?.insufficientFunds?.value == false })
        again.binding!!.maxAmountButton.performClick()
        assertTrue(Screen.waitUntil { ShadowDialog.getLatestDialog()?.let { "You gave 10 bonuses" in Screen.texts(it.window!!.decorView) } == true })
        // The collected amount rises from 2600.00 to 2610.00, by the 10 given.
        MainScreen.waitFor(activity, "Collected 2610.00 of 10000.00")
    }

    /** Taps "Take part" and waits for the sheet to show the consumer's [balance]. */
    private fun takePart(activity: MainActivity, balance: String): ToParticipateInSocialProjectFragment {
        MainScreen.tap(activity, "Take part")
        // Screen.run makes Screen the receiver, so waitUntil below is Screen's own method.
        return Screen.run {
            var f: ToParticipateInSocialProjectFragment? = null
            assertTrue(waitUntil {
                // The sheet is looked up again on each poll because it is added only after the
                // tap.
                f = MainScreen.host(activity, 0).childFragmentManager.fragments.filterIsInstance<ToParticipateInSocialProjectFragment>().firstOrNull()
                f?.binding?.bonusesText?.text?.contains(balance) == true
            })
            // f is non-null here, because the wait succeeds only once f's balance text matched.
            f!!
        }
    }

    /**
     * The consumer's record on the stub server, as a JSON object.
     */
    private fun consumer(phone: String) = JsonParser.parseString(app.server.consumer(phone)).asJsonObject
}
