/*
 * Unscoped, so each injection gets a new AppPreferences over the application Context.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context
import dagger.Module
import dagger.Provides
import ua.com.wl.data.preferences.AppPreferences

@Module
class PreferencesModule {

    @Provides
    fun provideAppPreferences(context: Context): AppPreferences = AppPreferences(context)
}
