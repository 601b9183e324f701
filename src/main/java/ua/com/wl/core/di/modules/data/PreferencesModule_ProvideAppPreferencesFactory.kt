/*
 * Dagger factory for AppPreferences. Each get() call builds a new AppPreferences from the Context
 * that the provider returns at that moment, so instances are not shared between calls.
 */
package ua.com.wl.core.di.modules.data

import android.content.Context

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import ua.com.wl.data.preferences.AppPreferences

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class PreferencesModule_ProvideAppPreferencesFactory(private val module: PreferencesModule, private val contextProvider: Provider<Context>) : Factory<AppPreferences> {
    override fun get(): AppPreferences {
        val currentContext: Context = contextProvider.get()
        return AppPreferences(currentContext)
    }
}
