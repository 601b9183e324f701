package ua.com.wl.core.di.dagger.factories

import android.os.Bundle
<<<<<<< HEAD
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory

/**
 * The injected view model factory: view models built by Dagger alone, keyed by class.
 */
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (creators[modelClass] ?: error("No view model bound for $modelClass")).get() as T
}

/**
 * Factories for view models that take their screen's arguments as a bundle.
 */
class ViewModelFactories @Inject constructor(
    private val extraAssisted: Map<Class<out ViewModel>,
        @JvmSuppressWildcards ExtraAssistedStatelessViewModelFactory<out ViewModel>>
) {
    fun extraAssistedStatelessFactory(bundle: Bundle): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (extraAssisted[modelClass] ?: error("No view model bound for $modelClass"))
                    .create(bundle) as T
=======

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

    fun extraAssistedStatelessFactory(bundle: Bundle): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val factory = statelessFactories[modelClass]
                    ?: throw IllegalArgumentException("No assisted factory for $modelClass")
                @Suppress("UNCHECKED_CAST")
                return factory.get().create(bundle) as T
            }
        }

    fun extraAssistedStatefulFactory(
        bundle: Bundle,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null
    ): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                val factory = statefulFactories[modelClass]
                    ?: throw IllegalArgumentException("No assisted factory for $modelClass")
                @Suppress("UNCHECKED_CAST")
                return factory.get().create(bundle, handle) as T
            }
>>>>>>> core
        }
}
