/*
 * Checks that tokens reach the stub server. In the first test a new messaging token appears on the
 * signed-in consumer's server record. In the second, the periodic work swaps the stored session
 * token after the server expires access tokens. Every test signs in first; the refresh test also
 * reports a validated network so the work's network constraint can be met, and then polls the
 * stored token for a change.
 */
package ua.com.wl.push

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ua.com.wl.AppTestRule
import ua.com.wl.auth.AuthFlow
import ua.com.wl.core.App
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.host.Push
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class TokenTest {

    @get:Rule
    val app = AppTestRule()

    @Test
    fun `a new messaging token reaches the server, which keeps it on the signed-in consumer`() {
        MainScreen.signIn(app.server, "+380502222222")
        // The token is handed to the app as a new messaging token would be.
        Push.newToken("fcm-token-1")
        // The record is a JSON string checked by substring with no spaces around the colon; the
        // record itself is the failure message, and the long 20_000 wait allows for a delayed
        // upload.
        assertTrue(
            app.server.consumer("+380502222222"),
            Screen.waitUntil(20_000) { app.server.consumer("+380502222222")!!.contains("\"notification_token\":\"fcm-token-1\"") }
        )
    }

    @Test
    fun `the periodic token work refreshes the session's token on the server`() {
        MainScreen.signIn(app.server, "+380502222222")
        // The store is taken from the app's graph through its named provider.
        val store = MainScreen.instance(AuthDataStore::class.java, "authDataStoreProvider")
        // The token is kept before expiry so a later refresh can be seen as a different value.
        val old = store.authToken
        app.server.expireAccessTokens()
        // The phone's network comes up, validated: the work's network constraint is met.
        val manager = ApplicationProvider.getApplicationContext<App>().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // setNetworkCapabilities changes what later queries report, while the callback loop
        // notifies listeners registered earlier; activeNetwork!! fails if Robolectric reports no
        // active network.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, capabilities) }
        val work = WorkManager.getInstance(ApplicationProvider.getApplicationContext<App>())
        // On failure the message lists the unique work's infos, showing its state; the wait allows
        // 60_000.
        assertTrue(
            work.getWorkInfosForUniqueWork("RefreshPeriodicWorkToken").get().toString(),
            Screen.waitUntil(60_000) { store.authToken != old }
        )
        assertNotEquals(old, store.authToken)
    }

    @Test
    fun `a session whose token has expired leads to authentication at the start`() {
        MainScreen.signIn(app.server, "+380502222222")
        app.server.expireAccessTokens()
        AuthFlow.launchToAuthentication()
    }
}
