package ua.com.wl.core.di.dagger.factories

import android.os.Bundle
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
        }
}
