/*
 * Robolectric test that goes from home to the overall promotions screen with the cash-back type.
 * It checks that the screen lists the current shop's cash-back promotion and leaves out a
 * promotion that is not of that type.
 */
package ua.com.wl.promotions

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.home.HomeFragmentDirections

@RunWith(RobolectricTestRunner::class)
class OverallPromotionsTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `home's cash-back promotions open the current shop's cash-back promotions only`() {
        // Taras's current shop is Green Bean Rynok (3).
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        // Home's cash-back section's "all" (shown in a retail build) follows this direction.
        MainScreen.controller(activity).navigate(HomeFragmentDirections.toOverallPromotions(PromoOverallType.CASH_BACK.value))
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.overallPromotionsFragment })
        MainScreen.waitFor(activity, "Big receipt cash-back")
        // Absence is checked once on the current texts, with no polling, after the listed
        // promotion has already shown.
        assertFalse(MainScreen.texts(activity).contains("Croissant morning"))
    }
}
