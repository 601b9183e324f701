package ua.com.wl.core.di.dagger.factories.assisted

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * Builds a view model that takes its screen's arguments as a bundle; the rest is injected.
 */
interface ExtraAssistedStatelessViewModelFactory<VM : ViewModel> {
    fun create(bundle: Bundle): VM
}
