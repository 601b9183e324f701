/*
 * Each @ContributesAndroidInjector method makes Dagger generate a subcomponent and an injector for
 * the returned type. The listed modules are installed in that subcomponent, so their fragment
 * injectors are its children.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.receivers.ConsumerReceiver
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.services.NotificationsService

/**
 * Activities and, through their modules, fragments that get members injected; the receivers and
 * services.
 */
@Module
abstract class ActivitiesModule {

    /**
     * AuthFragmentsModule's fragments are injected within the AuthActivity subcomponent.
     */
    @ContributesAndroidInjector(modules = [AuthFragmentsModule::class])
    abstract fun contributeAuthActivity(): AuthActivity

    /**
     * All twelve fragment modules share this one subcomponent, so a fragment listed in two of them
     * would be a duplicate binding.
     */
    @ContributesAndroidInjector(modules = [MainFragmentsModule::class, HomeFragmentsModule::class, InviteFragmentsModule::class, ProfileFragmentsModule::class, HistoryFragmentsModule::class, NewsFragmentsModule::class, OffersFragmentsModule::class, BookingsFragmentsModule::class, PromotionsFragmentsModule::class, ShopsFragmentsModule::class, CartFragmentsModule::class, PurchasesFragmentsModule::class])
    abstract fun contributeMainActivity(): MainActivity

    /**
     * ConsumerReceiver and NotificationsService get injectors with no child modules.
     */
    @ContributesAndroidInjector
    abstract fun contributeConsumerReceiver(): ConsumerReceiver

    @ContributesAndroidInjector
    abstract fun contributeNotificationsService(): NotificationsService
}
