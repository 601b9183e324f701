package ua.com.wl.core.di.dagger.factories.assisted

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Assisted factory of a view model that takes the screen's extras bundle and its SavedStateHandle.
 */
interface ExtraAssistedStatefulViewModelFactory<VM : ViewModel> {
    fun create(args: Bundle, savedStateHandle: SavedStateHandle): VM
}
