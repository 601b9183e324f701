package ua.com.wl.presentation.screens.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2

import app.onboarding.OnboardingClickListener

import javax.inject.Inject

import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentOnboardingViewPagerBinding
import ua.com.wl.utils.hasPermissions
import ua.com.wl.utils.requiredPermissions

/**
 * The five onboarding pages: loyalty, menu, the map (which asks for the location), promotions or
 * the referral system, and push messages (which asks to notify). The button moves one page on;
 * finishing stores that onboarding is done and leads to authentication.
 */
@Injectable
class OnboardingViewPagerFragment : BaseFragment() {

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var configurator: Configurator

    @Inject
    lateinit var analytics: Analytics

    lateinit var viewPager2: ViewPager2

    /**
     * Asks for the permissions of the current page. The answer, whatever it is, moves on: from the
     * map page to the next one, from the push page out of onboarding.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        when (viewPager2.currentItem) {
            MAP_PAGE -> viewPager2.setCurrentItem(MAP_PAGE + 1)
            PUSH_PAGE -> {
                // Asked once: the next onboarding does not ask again.
                preferences.sharedPreferences.edit().putBoolean(SHOW_NOTIFICATION_PERMISSION, false).apply()
                completeOnboarding()
            }
        }
    }

    private var binding: FragmentOnboardingViewPagerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentOnboardingViewPagerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pages = listOf(
            R.layout.fragment_loyalty_onboarding,
            R.layout.fragment_menu_onboarding,
            R.layout.fragment_map_onboarding,
            if (configurator.getBoolean("DLP_SHOW_PROMOTIONS", true)) {
                R.layout.fragment_promotions_onboarding
            } else {
                R.layout.fragment_referral_system_onboarding
            },
            R.layout.fragment_push_onboarding,
        )
        val binding = binding ?: return
        viewPager2 = binding.onboardingViewPager
        viewPager2.adapter = OnboardingPagerAdapter(this, pages)

        val nextButton = binding.onboardingNextButton
        nextButton.setOnClickListener(
            OnboardingClickListener(this, !hasPermissions(requireContext(), requiredPermissions))
        )
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                nextButton.setText(
                    when (position) {
                        MAP_PAGE -> R.string.ONBOARDING_ALLOW
                        PUSH_PAGE -> R.string.ONBOARDING_START
                        else -> R.string.ONBOARDING_NEXT
                    }
                )
            }
        })
        if (savedInstanceState == null) analytics.logTutorialBegin()
    }

    /**
     * Onboarding is not shown again; authentication follows.
     */
    fun completeOnboarding() {
        preferences.sharedPreferences.edit().putBoolean(SHOW_ONBOARDING, false).apply()
        analytics.logTutorialComplete()
        navControllerOrNull(R.id.onboardingViewPagerFragment)?.navigate(R.id.authentication)
    }

    private companion object {
        const val MAP_PAGE = 2
        const val PUSH_PAGE = 4
        const val SHOW_ONBOARDING = "show_onboarding"
        const val SHOW_NOTIFICATION_PERMISSION = "show_notification_permission"
    }
}
