/*
 * Checks that a running MainActivity reacts to app broadcasts and to network callbacks. A balance
 * broadcast sets the stored bonus balance directly, and a profile broadcast reloads the profile
 * from the stub server. Robolectric's shadow connectivity manager exposes the callbacks the app
 * registered, and calling them drives the activity's networkOnline value.
 */
package ua.com.wl.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppTestRule
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.host.Screen
import ua.com.wl.presentation.screens.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class ConsumerBroadcastsTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /**
     * Read through the app's interactor off the main thread; null while no profile is stored.
     */
    private fun storedBonuses(): Double? =
        MainScreen.background { MainScreen.instance<ConsumerInteractor>().getProfile().getOrNull()?.bonusBalance }

    private fun start(): MainActivity {
        MainScreen.signIn(app.server, "+380501111111")
        return MainScreen.start().get()
    }

    @Test
    fun `the balance and profile broadcasts reach the stored profile`() {
        val activity = start()
        // 120.0 is the balance the seed gives this consumer, stored by the sign-in sync.
        assertEquals(120.0, storedBonuses())

        // The action and the extra key must match what the app listens for, or the balance stays
        // at 120.0.
        activity.sendBroadcast(Intent("ua.com.wl.dlp.BONUSES_BALANCE").putExtra("DLP_BONUSES_BALANCE_VALUE", 125.5))
        assertTrue(Screen.waitUntil { storedBonuses() == 125.5 })

        // A push changed the consumer: the profile comes from the server again.
        activity.sendBroadcast(Intent("ua.com.wl.dlp.CONSUMER_PROFILE"))
        // The reload brings back the server's 120.0, so the 125.5 from the broadcast lived only in
        // the app.
        assertTrue(Screen.waitUntil { storedBonuses() == 120.0 })
    }

    @Test
    fun `the network status feeds the online state`() {
        val activity = start()
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callbacks the app registered with the connectivity manager are called directly in
        // place of real network changes.
        val callbacks = shadowOf(manager).networkCallbacks
        val network = manager.activeNetwork

        // Available, lost and available again checks both directions and the recovery.
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(Screen.waitUntil { activity.networkOnline.value == true })
        callbacks.forEach { it.onLost(network) }
        assertTrue(Screen.waitUntil { activity.networkOnline.value == false })
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(Screen.waitUntil { activity.networkOnline.value == true })
    }
}
