/*
 * Fetches the app's update manager from its graph as a FakeAppUpdateManager and marks an update as
 * available. It expects the confirmation dialog to appear only once MainScreen.start opens the
 * main screen. The cast fails if the graph supplies any other manager.
 */
package ua.com.wl.push

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `a newer version in the store starts its update flow when the main screen opens`() {
        MainScreen.signIn(app.server, "+380502222222")
        // The store, as the tests alone may set it: a newer version is out.
        val store = MainScreen.instance(AppUpdateManager::class.java, "provideAppUpdateManagerProvider") as FakeAppUpdateManager
        // The argument is the available version code.
        store.setUpdateAvailable(2)
        // The dialog must not be up before the main screen starts.
        assertFalse(store.isConfirmationDialogVisible)

        MainScreen.start()
        assertTrue(Screen.waitUntil { store.isConfirmationDialogVisible })
    }
}
