package ua.com.wl.core.di.dagger.factories.assisted

import android.os.Bundle

import androidx.lifecycle.ViewModel

/**
 * Assisted factory of a view model that takes the screen's extras bundle.
 */
interface ExtraAssistedStatelessViewModelFactory<VM : ViewModel> {
    fun create(bundle: Bundle): VM
}
