/*
 * Steps the onboarding pager forward one page per click, through pages 0 to 4. At page 2 it
 * launches the fragment's permission request with requiredPermissions when permissionsRequired is
 * set, and otherwise simply moves on. At page 4 it asks for notification permission when the
 * device allows it; otherwise it finishes onboarding.
 */
package app.onboarding

import android.os.Build
import android.view.View

import ua.com.wl.presentation.screens.onboarding.OnboardingViewPagerFragment
import ua.com.wl.utils.requiredPermissions

class OnboardingClickListener(
    private val fragment: OnboardingViewPagerFragment,
    private val permissionsRequired: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment.viewPager2) {
            when (currentItem) {
                0 -> setCurrentItem(1)
                1 -> setCurrentItem(2)
                2 -> {
                    if (permissionsRequired) {
                        fragment.permissionLauncher.launch(requiredPermissions)
                    } else {
                        setCurrentItem(3)
                    }
                }
                3 -> setCurrentItem(4)
                4 -> {
                    // Notification permission exists only from API 33. The preference defaults to
                    // true, so the request is made until something stores false.
                    if (Build.VERSION.SDK_INT >= 33 &&
                        fragment.preferences.sharedPreferences.getBoolean("show_notification_permission", true)
                    ) {
                        fragment.permissionLauncher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
                    } else {
                        // This is reached on the last page when no notification request is needed.
                        fragment.completeOnboarding()
                    }
                }
            }
        }
    }
}
