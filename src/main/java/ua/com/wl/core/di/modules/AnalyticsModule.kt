package ua.com.wl.core.di.modules

import android.content.Context

import com.google.firebase.FirebaseApp

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ua.com.wl.analytics.Analytics
import ua.com.wl.analytics.AnalyticsImpl
import ua.com.wl.analytics.UnsentAnalytics

@Module
class AnalyticsModule {

    /**
     * Firebase Analytics where the default Firebase app is set up; without it (a build with no
     * Firebase project) the events are dropped.
     */
    @Provides
    @Singleton
    fun provideAnalytics(context: Context): Analytics =
        if (FirebaseApp.getApps(context).isNotEmpty()) AnalyticsImpl() else UnsentAnalytics()
}
