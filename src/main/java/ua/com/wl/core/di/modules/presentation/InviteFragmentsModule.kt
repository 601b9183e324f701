/*
 * Lets Dagger inject members into the invite fragment and the three social project fragments. Each
 * one gets a subcomponent generated from its method.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.referral.invite.InviteFragment
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragment
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragment
import ua.com.wl.presentation.screens.social_project.social_projects.SocialProjectsFragment

/**
 * Fragments of MainActivity that get members injected: invite friends and social projects.
 */
@Module
abstract class InviteFragmentsModule {

    /**
     * The subcomponents generated here take no modules of their own, so these fragments get only
     * the bindings visible from the parent component.
     */
    @ContributesAndroidInjector
    abstract fun contributeInviteFragment(): InviteFragment

    @ContributesAndroidInjector
    abstract fun contributeSocialProjectsFragment(): SocialProjectsFragment

    @ContributesAndroidInjector
    abstract fun contributeSocialProjectDetailFragment(): SocialProjectDetailFragment

    @ContributesAndroidInjector
    abstract fun contributeToParticipateInSocialProjectFragment(): ToParticipateInSocialProjectFragment
}
