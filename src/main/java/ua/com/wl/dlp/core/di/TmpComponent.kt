package ua.com.wl.dlp.core.di

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.dlp.data.store.proto.BusinessDataStore

@Singleton
@Component(modules = [DlpDataModule::class])
interface TmpComponent {
    fun auth(): AuthInteractor
    fun consumer(): ConsumerInteractor
    fun shops(): ShopsInteractor
    fun cart(): CartInteractor
    fun eventsConsumer(): EventsConsumer<GeneralEvent>
    fun center(): EventsCenter
    fun authDataStore(): AuthDataStore
    fun business(): BusinessDataStore

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context, @BindsInstance configurator: Configurator): TmpComponent
    }
}
