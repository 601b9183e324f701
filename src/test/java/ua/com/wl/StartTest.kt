/*
 * Checks the first launch of the app under Robolectric: creating the App registers its periodic
 * refresh work, and the auth activity opens on the splash screen and then moves on by itself to
 * onboarding, since no session and no finished onboarding are stored yet.
 */
package ua.com.wl

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ua.com.wl.core.App
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.presentation.screens.auth.AuthActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val app = AppTestRule()

    @Test
    fun `the app starts and the splash leads on to onboarding`() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // Exactly one work entry under this unique name must exist once the App has been created.
        val periodic = WorkManager.getInstance(context).getWorkInfosForUniqueWork("RefreshPeriodicWorkToken").get()
        assertEquals(1, periodic.size)

        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment
        // The splash is the start destination, checked before any waiting.
        assertEquals(R.id.splashFragment, navHost.navController.currentDestination?.id)
        assertTrue(Screen.waitUntil { navHost.navController.currentDestination?.id == R.id.onboardingViewPagerFragment })
    }
}
