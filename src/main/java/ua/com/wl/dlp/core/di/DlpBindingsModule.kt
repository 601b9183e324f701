/*
 * A Dagger module of @Binds methods: each one answers a request for an interactor interface with
 * its implementation class, and Dagger builds that class through its @Inject constructor.
 * DlpDataModule includes this module, so the bindings join the same graph as the APIs and DAOs
 * that the implementations depend on. @Binds adds no scope of its own: whether one instance is
 * shared follows the annotation on the implementation class.
 */
package ua.com.wl.dlp.core.di

import dagger.Binds
import dagger.Module
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer
import ua.com.wl.dlp.domain.interactors.impl.AuthInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.BookingInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.CartInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.ConsumerInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.CouponsInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.NewsFeedInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.OrdersInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.PromotionsInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.ShopsInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.SocialProjectInteractorImpl

/**
 * The interactor interfaces bound to their implementations; the app's events consumer is the
 * events center.
 */
@Module
interface DlpBindingsModule {

    /**
     * The parameter type is the implementation Dagger constructs; the return type is the key that
     * consumers inject.
     */
    @Binds
    fun bindAuthInteractor(impl: AuthInteractorImpl): AuthInteractor

    @Binds
    fun bindConsumerInteractor(impl: ConsumerInteractorImpl): ConsumerInteractor

    @Binds
    fun bindShopsInteractor(impl: ShopsInteractorImpl): ShopsInteractor

    @Binds
    fun bindCartInteractor(impl: CartInteractorImpl): CartInteractor

    /**
     * Written with full names rather than imports; the binding works the same way.
     */
    @Binds
    fun bindHistoryInteractor(impl: ua.com.wl.dlp.domain.interactors.impl.HistoryInteractorImpl): ua.com.wl.dlp.domain.interactors.HistoryInteractor

    @Binds
    fun bindOffersInteractor(impl: OffersInteractorImpl): OffersInteractor

    @Binds
    fun bindOrdersInteractor(impl: OrdersInteractorImpl): OrdersInteractor

    @Binds
    fun bindPromotionsInteractor(impl: PromotionsInteractorImpl): PromotionsInteractor

    @Binds
    fun bindNewsFeedInteractor(impl: NewsFeedInteractorImpl): NewsFeedInteractor

    @Binds
    fun bindCouponsInteractor(impl: CouponsInteractorImpl): CouponsInteractor

    @Binds
    fun bindSocialProjectInteractor(impl: SocialProjectInteractorImpl): SocialProjectInteractor

    @Binds
    fun bindBookingInteractor(impl: BookingInteractorImpl): BookingInteractor

    /**
     * Matches only requests for EventsConsumer<GeneralEvent>; the same interface with another type
     * argument is a different key and is not bound here.
     */
    @Binds
    fun bindEventsConsumer(center: EventsCenter): EventsConsumer<GeneralEvent>
}
