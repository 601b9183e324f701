package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.referral.invite.InviteFragment

/**
 * Fragments of MainActivity that get members injected: invite friends and social projects.
 */
@Module
abstract class InviteFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributeInviteFragment(): InviteFragment
}
