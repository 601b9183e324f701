/*
 * Binds App as both Application and Context, so providers that take Context, such as
 * Configurator's and AnalyticsModule's, get the application itself.
 */
package ua.com.wl.core.di.modules

import android.app.Application
import android.content.Context
import androidx.work.WorkerFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ua.com.wl.core.App
import ua.com.wl.core.di.dagger.factories.AppWorkerFactory
import ua.com.wl.data.properties.Configurator

@Module
abstract class AppModule {

    @Binds
    abstract fun bindApplication(app: App): Application

    @Binds
    abstract fun bindContext(app: App): Context

    /**
     * Any request for WorkerFactory gets AppWorkerFactory.
     */
    @Binds
    abstract fun bindWorkerFactory(factory: AppWorkerFactory): WorkerFactory

    companion object {
        @Provides
        @Singleton
        fun provideConfigurator(context: Context): Configurator = Configurator(context)
    }
}
