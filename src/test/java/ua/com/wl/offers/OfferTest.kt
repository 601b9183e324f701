/*
 * Robolectric test that opens one offer from the offers tab and checks its details, the bonus
 * credit for viewing it and the favourite toggle. Each result is checked both on screen and in the
 * stub server's consumer record. consumer() reads that record from the server, while balance()
 * reads the app's own profile through ConsumerInteractor.
 */
package ua.com.wl.offers

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class OfferTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /**
     * Parses the server's record on every call, so a read after a tap sees the record as it stands
     * then.
     */
    private fun consumer() = JsonParser.parseString(app.server.consumer(OffersTab.PHONE)).asJsonObject

    @Test
    fun `the offer shows itself, toggles the favourite on the server and credits the bonuses for viewing once`() {
        MainScreen.signIn(app.server, OffersTab.PHONE)
        val activity = MainScreen.start().get()
        OffersTab.open(activity)
        val profile = MainScreen.instance<ConsumerInteractor>()
        // A local function, so each poll inside waitUntil fetches the profile again. A null from
        // background gives a null balance, which never equals 2.0.
        fun balance() = MainScreen.background { profile.getProfile().getOrThrow() }?.bonusBalance

        OffersTab.row(activity, "Cappuccino").performClick()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.offerFragment })
        MainScreen.waitFor(activity, "Double espresso, 250 ml")
        // Its first view credits its 2 bonuses, on the server and in the app.
        MainScreen.waitFor(activity, "You got 2.00 bonuses for viewing this offer.")
        assertEquals("2.00", consumer()["bonuses_amount"].asString)
        assertTrue(Screen.waitUntil { balance() == 2.0 })

        MainScreen.tap(activity, "Add to favourites")
        MainScreen.waitFor(activity, "Remove from favourites")
        // After the add, the favourites array must hold exactly one entry, the offer id 1;
        // single() throws on any other count.
        assertEquals(1, consumer()["favourites"].asJsonArray.single().asInt)
        MainScreen.tap(activity, "Remove from favourites")
        MainScreen.waitFor(activity, "Add to favourites")
        assertEquals(0, consumer()["favourites"].asJsonArray.size())

        // Viewing it again credits nothing more.
        activity.onBackPressedDispatcher.onBackPressed()
        OffersTab.row(activity, "Cappuccino").performClick()
        MainScreen.waitFor(activity, "You got 2.00 bonuses for viewing this offer.")
        // The condition never holds, so this is a fixed one-second pause that leaves time for any
        // second credit before the amounts are read again.
        Screen.waitUntil(1_000) { false }
        assertEquals("2.00", consumer()["bonuses_amount"].asString)
        assertEquals(2.0, balance())
    }
}
