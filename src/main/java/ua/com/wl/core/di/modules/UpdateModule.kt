package ua.com.wl.core.di.modules

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The Play Store's in-app updates, which can't be had here: the update library's own
 * FakeAppUpdateManager stands in for the store and answers that no update is available.
 */
@Module
object UpdateModule {

    @Provides
    @Singleton
    fun provideAppUpdateManager(context: Context): AppUpdateManager = FakeAppUpdateManager(context)
}
