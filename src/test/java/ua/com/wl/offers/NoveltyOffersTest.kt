/*
 * Robolectric test that signs the offers consumer in, opens the offers tab and navigates to the
 * novelties screen. It checks that the list holds the current shop's novelty and leaves out both
 * an offer that is no novelty and another shop's novelty.
 */
package ua.com.wl.offers

import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class NoveltyOffersTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `the novelties list the current shop's novelty offers`() {
        MainScreen.signIn(app.server, OffersTab.PHONE)
        val activity = MainScreen.start().get()
        OffersTab.open(activity)
        MainScreen.controller(activity).navigate(R.id.noveltyOffersFragment)

        MainScreen.waitFor(activity, "Novelties")
        // row polls until the named row shows and fails otherwise, so this line also asserts that
        // the novelty is listed.
        OffersTab.row(activity, "Flat white")
        // Cappuccino is no novelty; the rye bread is one, of another shop.
        assertFalse(MainScreen.shows(activity, "Cappuccino"))
        assertFalse(MainScreen.shows(activity, "Rye bread"))
    }
}
