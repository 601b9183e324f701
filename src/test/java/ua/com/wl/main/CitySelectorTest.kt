/*
 * Drives the city selector of MainActivity under Robolectric. The app rule supplies the stub
 * server, and the cleanup rule closes started activities after each test. A guest is sent to the
 * selector first, filters the list by typing, and the tapped city becomes the stored native city.
 * A signed-in consumer whose seeded profile lost its city gets the selector too, and the choice is
 * read back from the server profile. Results come from the app's own interactors, run off the main
 * thread through MainScreen.background.
 */
package ua.com.wl.main

import android.view.View
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.host.Screen
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class CitySelectorTest {

    /**
     * Holds the stub server as app.server, which a test may stop and replace with one started from
     * an edited seed.
     */
    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `a guest without a city is asked for one, searches, and the choice is kept`() {
        val activity = MainScreen.start(guest = true).get()

        // A guest has no city yet, so the current destination of the selected tab becomes the city
        // selector; waitUntil gives a Boolean, which is asserted.
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.citySelectorFragment })
        // The coordinator layout stays hidden while the selector shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.coordinator_layout).visibility)
        // Waits for the full list before filtering, so that typing acts on loaded cities.
        MainScreen.waitFor(activity, "Odesa")
        MainScreen.type(activity, "Search for a city", "lv")
        // The filter ignores case: lowercase "lv" must match "Lviv" while dropping "Odesa".
        assertTrue(Screen.waitUntil { MainScreen.shows(activity, "Lviv") && !MainScreen.shows(activity, "Odesa") })

        MainScreen.tap(activity, "Lviv")
        // The city is the device's native one now, and the shop selector follows for that city.
        MainScreen.waitFor(activity, "City: Lviv")
        assertEquals(R.id.shopChainSelectorFragment, MainScreen.controller(activity).currentDestination?.id)
        // City id 2 is the one the seed gives the Lviv consumer, so the stored native city matches
        // the seeded data.
        assertEquals(2, MainScreen.background { MainScreen.instance<ShopsInteractor>().getNativeCity().getOrNull()?.id })
    }

    @Test
    fun `a consumer's chosen city is saved in the profile on the server`() {
        // The Lviv consumer, whose profile on the server has lost its city.
        app.server.stop()
        // The replaced text must match the seed exactly; otherwise nothing changes, the consumer
        // keeps city 2 and the selector never opens.
        val seed = Files.readString(Paths.get("stubs/seed.json"))
            .replace("\"email\": null, \"city\": 2,", "\"email\": null, \"city\": null,")
        // The edited seed goes to a temporary file, leaving the stub seed on disk untouched.
        val file = Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) }
        app.server = StubServer.start(18080, file)
        // Signing in after the restart makes the sync load the profile without a city.
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()

        MainScreen.waitFor(activity, "Odesa")
        MainScreen.tap(activity, "Odesa")
        MainScreen.waitFor(activity, "Sea Breeze Cafe")

        val profile = MainScreen.background { MainScreen.instance<ConsumerInteractor>().loadProfile().getOrThrow() }
        // The profile loaded from the server now carries the tapped city's id, 3.
        assertEquals(3, profile?.cityId)
        // Only the chosen city's shops are listed.
        assertFalse(MainScreen.shows(activity, "Green Bean"))
    }
}
