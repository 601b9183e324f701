/*
 * Checks how a stored session is synced with the server. At start the splash loads the consumer
 * and the shops before MainActivity opens. A single sync step, or a whole sync, reloads the
 * current shop from the server. A session the server has forgotten sends the app back to
 * authentication. Sessions are made through the interactors directly, not through the screens.
 */
package ua.com.wl.auth

import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.data.workers.ConsumerSyncWorker.WorkStep
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.main.MainScreen
import ua.com.wl.stubs.BackOffice
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ConsumerSyncTest {

    @get:Rule
    val app = AppTestRule()

    /** A session stored as a sign-in stores it, with nothing synced yet. */
    private fun storeSession(phone: String) {
        val auth = MainScreen.instance<AuthInteractor>()
        MainScreen.background {
            // Three calls in order: the phone check, the code request, then sign-in with the code
            // the server last issued for this phone; getOrThrow fails the test on any error
            // result.
            auth.authenticate(AuthRequest.Builder().apply { phone { phone } }.build()).getOrThrow()
            auth.checkCode(CodeRequest.Builder().apply { phone { phone } }.build()).getOrThrow()
            auth.signIn(SignInRequest(phone, app.server.lastCode(phone)!!), phone).getOrThrow()
        }
    }

    @Test
    fun `with a stored session the splash syncs the consumer and the current shop, then opens MainActivity`() {
        storeSession("+380502222222")
        val consumer = MainScreen.instance<ConsumerInteractor>()
        val shops = MainScreen.instance<ShopsInteractor>()
        // No profile is stored before the launch.
        assertNull(MainScreen.background { consumer.observeProfile().first() })

        // Returns only once MainActivity has been started, so the splash's sync is over by then.
        AuthFlow.startedActivity(AuthFlow.launch())
        val profile = MainScreen.background { consumer.observeProfile().first() }
        assertEquals("+380502222222", profile?.phone)
        // Lviv has one shop, which the sync makes the current one.
        assertNotNull(MainScreen.background { shops.observeAllShopChains().first() })
    }

    @Test
    fun `the current shop's details load again in their own step, and in a whole sync whose shop search fails`() {
        MainScreen.signIn(app.server, "+380502222222")
        val shops = MainScreen.instance(UployalDatabase::class.java, "provideDatabaseProvider").shopsDao()

        // The shop is renamed on the server only, so the new name in the local database proves
        // that it was loaded again.
        BackOffice.edit(app.server, "shops", 3) { addProperty("name", "Green Bean Market") }
        MainScreen.sync(WorkStep.CURRENT_SHOP_DATA_SYNC)
        assertEquals("Green Bean Market", MainScreen.background { shops.getShopById(3)?.name })

        BackOffice.edit(app.server, "shops", 3) { addProperty("name", "Green Bean Square") }
        // With the shop search cut off, the whole sync must still reach the current shop's details
        // and store the second name.
        BackOffice.cutOff(app.server, "GET", "/api/mobile/v2/shop/")
        MainScreen.sync(WorkStep.ALL)
        assertEquals("Green Bean Square", MainScreen.background { shops.getShopById(3)?.name })
    }

    @Test
    fun `a session the server no longer knows leads to authentication`() {
        storeSession("+380502222222")
        // A new server on the same port holds none of the sessions the old one issued, so the
        // stored session is unknown to it.
        app.server.stop()
        app.server = StubServer.start(AppTestRule.PORT)

        // Passes only if the launch ends on the authentication screen.
        AuthFlow.launchToAuthentication()
    }
}
