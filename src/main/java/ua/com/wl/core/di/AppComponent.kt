/*
 * This is a singleton graph built from the listed modules. App enters as an instance through
 * Factory.create, and AppModule rebinds it as Application and Context for the providers in the
 * other modules. Apart from inject(app), its provision methods let code that holds the component
 * fetch the WorkerFactory, the events consumer and the shared interactors directly.
 */
package ua.com.wl.core.di

import androidx.work.WorkerFactory
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import ua.com.wl.core.App
import ua.com.wl.core.di.modules.AppModule
import ua.com.wl.core.di.modules.UpdateModule
import ua.com.wl.core.di.modules.WorkersModule
import ua.com.wl.core.di.modules.data.PreferencesModule
import ua.com.wl.core.di.modules.presentation.ActivitiesModule
import ua.com.wl.core.di.modules.presentation.ViewModelsModule
import ua.com.wl.dlp.core.di.DlpDataModule
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * The app's object graph; Dagger generates DaggerAppComponent from it.
 */
@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        PreferencesModule::class,
        DlpDataModule::class,
        WorkersModule::class,
        UpdateModule::class,
        ViewModelsModule::class,
        ActivitiesModule::class,
    ]
)
interface AppComponent {

    fun inject(app: App)

    /**
     * AppModule binds this to AppWorkerFactory, which builds the workers that WorkersModule
     * registers.
     */
    fun workerFactory(): WorkerFactory

    /**
     * The consumer is typed by GeneralEvent, the same event type that
     * ConsumeInteractorsEventsHandler handles.
     */
    fun eventsConsumer(): EventsConsumer<GeneralEvent>

    /*
     * The dlp interactors that the screens share.
     */
    fun offersInteractor(): OffersInteractor
    fun ordersInteractor(): OrdersInteractor
    fun promotionsInteractor(): PromotionsInteractor
    fun newsFeedInteractor(): NewsFeedInteractor
    fun couponsInteractor(): CouponsInteractor
    fun socialProjectInteractor(): SocialProjectInteractor

    /**
     * create binds the given App as is, so every module can take App, Application or Context
     * without writing a provider.
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance app: App): AppComponent
    }
}
