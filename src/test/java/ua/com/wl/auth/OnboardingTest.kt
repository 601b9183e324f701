/*
 * Walks the onboarding pager from its first to its fifth page. Finishing it must store both
 * onboarding and the notification question as done, so that a second launch goes straight to
 * authentication. Location and notification permissions are granted before the launch.
 */
package ua.com.wl.auth

import android.Manifest
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @get:Rule
    val app = AppTestRule()

    @Test
    fun `the five pages lead to authentication, and a later start skips onboarding`() {
        shadowOf(AuthFlow.app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        val activity = AuthFlow.launch()
        AuthFlow.waitForDestination(activity, R.id.onboardingViewPagerFragment)
        val pager = activity.findViewById<ViewPager2>(R.id.onboarding_view_pager)
        val next = activity.findViewById<Button>(R.id.onboarding_next_button)
        assertEquals(5, pager.adapter!!.itemCount)

        // Each click moves one page on; pages count from zero, so four clicks reach the last page,
        // index 4.
        for (page in 1..4) {
            next.performClick()
            assertTrue(Screen.waitUntil { pager.currentItem == page })
        }
        // On the last page the button reads Start.
        assertEquals("Start", next.text.toString())
        // The last page asks to notify (granted here) and finishes onboarding.
        next.performClick()
        AuthFlow.waitForDestination(activity, R.id.authenticationFragment)
        // Both flags default to true here, so false can only come from the stored value.
        assertFalse(AuthFlow.preferences.getBoolean("show_onboarding", true))
        assertFalse(AuthFlow.preferences.getBoolean("show_notification_permission", true))

        // A fresh activity reads the stored flags and skips onboarding.
        val again = AuthFlow.launch()
        AuthFlow.waitForDestination(again, R.id.authenticationFragment)
    }
}
