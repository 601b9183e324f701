/*
 * Lets Dagger inject members into eight fragments: profile, privacy policy and its update, the two
 * account deletion steps, feedback, FAQ and ranks. Each gets its own generated subcomponent.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.faq.FaqFragment
import ua.com.wl.presentation.screens.feedback.FeedbackFragment
import ua.com.wl.presentation.screens.profile.ProfileFragment
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountFirstStepFragment
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragment
import ua.com.wl.presentation.screens.profile.privacy_policy.PrivacyPolicyFragment
import ua.com.wl.presentation.screens.profile.privacy_policy.UpdatePrivacyPolicyFragment
import ua.com.wl.presentation.screens.ranks.RanksFragment

/**
 * Fragments of MainActivity that get members injected: the profile and its screens, feedback, FAQ
 * and ranks.
 */
@Module
abstract class ProfileFragmentsModule {

    /**
     * A subcomponent is generated per method, so every fragment here gets a separate injector
     * keyed by its class.
     */
    @ContributesAndroidInjector
    abstract fun contributeProfileFragment(): ProfileFragment

    @ContributesAndroidInjector
    abstract fun contributePrivacyPolicyFragment(): PrivacyPolicyFragment

    /**
     * PrivacyPolicyFragment and UpdatePrivacyPolicyFragment share a package but are separate keys,
     * so each needs its own method.
     */
    @ContributesAndroidInjector
    abstract fun contributeUpdatePrivacyPolicyFragment(): UpdatePrivacyPolicyFragment

    /**
     * Both account deletion steps are contributed separately, and injecting one does not inject
     * the other.
     */
    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountFirstStepFragment(): DeleteAccountFirstStepFragment

    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountSecondStepFragment(): DeleteAccountSecondStepFragment

    @ContributesAndroidInjector
    abstract fun contributeFeedbackFragment(): FeedbackFragment

    @ContributesAndroidInjector
    abstract fun contributeFaqFragment(): FaqFragment

    @ContributesAndroidInjector
    abstract fun contributeRanksFragment(): RanksFragment
}
