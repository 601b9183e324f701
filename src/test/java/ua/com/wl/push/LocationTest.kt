/*
 * Checks the order of the shop selector against a simulated GPS position: before each test the GPS
 * provider is enabled and given a location. Only the first test grants location permissions, so
 * the second sees the shops as the server sends them. Each test awaits the shop it expects lower
 * in the list, so both shops are on screen when their places are compared.
 */
package ua.com.wl.push

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppTestRule
import ua.com.wl.core.App
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class LocationTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    private val context: App get() = ApplicationProvider.getApplicationContext()

    /** The phone stands on Khreshchatyk, as its GPS reports. */
    @Before
    fun position() {
        val manager = context.getSystemService(LocationManager::class.java)
        // The provider is enabled before the location is simulated, so the fix is reported for an
        // active provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 50.4478
            longitude = 30.5220
        })
    }

    /** Where the selector lists [name], from the top. */
    private fun place(activity: android.app.Activity, name: String) = MainScreen.texts(activity).indexOfFirst { name in it }

    @Test
    fun `with the phone's position the shop selector lists the nearest shop first`() {
        // The permissions are granted before the activity starts, so the position is readable from
        // the start.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        MainScreen.signIn(app.server, "+380501111111")
        val activity = MainScreen.start().get()
        MainScreen.waitFor(activity, "Green Bean Podil")
        // The shop on Khreshchatyk must come before the Podil shop; the message lists all texts
        // when it fails.
        assertTrue(MainScreen.texts(activity).toString(), place(activity, "Bread and Co Khreshchatyk") < place(activity, "Green Bean Podil"))
    }

    @Test
    fun `with location refused the shop selector lists the shops in the server's order`() {
        MainScreen.signIn(app.server, "+380501111111")
        val activity = MainScreen.start().get()
        MainScreen.waitFor(activity, "Bread and Co Khreshchatyk")
        // With no permission granted, the Podil shop must come first.
        assertTrue(MainScreen.texts(activity).toString(), place(activity, "Green Bean Podil") < place(activity, "Bread and Co Khreshchatyk"))
    }
}
