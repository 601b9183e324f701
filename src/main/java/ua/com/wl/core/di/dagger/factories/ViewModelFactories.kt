/*
 * Each call returns a new ViewModelProvider.Factory that closes over the given bundle. The map
 * lookup happens in create, keyed by the exact class requested, and Provider.get yields the
 * assisted factory at that point. A class missing from the matching map throws
 * IllegalArgumentException when create runs, not when the factory is built.
 */
package ua.com.wl.core.di.dagger.factories

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import javax.inject.Inject
import javax.inject.Provider

import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatefulViewModelFactory
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory

/**
 * Turns the assisted view model factories bound with ViewModelKey into ViewModelProvider
 * factories that pass a screen's extras (and, for stateful ones, its SavedStateHandle).
 */
class ViewModelFactories @Inject constructor(
    private val statelessFactories: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ExtraAssistedStatelessViewModelFactory<*>>>,
    private val statefulFactories: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ExtraAssistedStatefulViewModelFactory<*>>>
) {

    /**
     * The bundle is fixed when this factory is built; a ViewModelProvider that finds an existing
     * view model in its store does not call create, so newer extras never reach that view model.
     */
    fun extraAssistedStatelessFactory(bundle: Bundle): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The lookup is by exact class, unlike ViewModelFactory's fallback to assignable
                // keys, so asking for a supertype of a registered class throws here.
                val factory = statelessFactories[modelClass]
                    ?: throw IllegalArgumentException("No assisted factory for $modelClass")
                // T is erased, so this cast checks nothing; only the map key ties the factory to
                // modelClass.
                @Suppress("UNCHECKED_CAST")
                return factory.get().create(bundle) as T
            }
        }

    /**
     * AbstractSavedStateViewModelFactory restores the handle from the owner's SavedStateRegistry
     * and passes it to create; defaultArgs seed the handle when nothing has been saved.
     */
    fun extraAssistedStatefulFactory(
        bundle: Bundle,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null
    ): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            // key is not used, so the bound factory sees only the bundle and the handle.
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                // Same exact-class lookup as the stateless variant.
                val factory = statefulFactories[modelClass]
                    ?: throw IllegalArgumentException("No assisted factory for $modelClass")
                @Suppress("UNCHECKED_CAST")
                return factory.get().create(bundle, handle) as T
            }
        }
}
