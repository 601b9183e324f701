/*
 * Fragment view model that keeps its SavedStateHandle public and seals resume/pause as no-ops that
 * subclasses cannot override.
 */
package ua.com.wl.archetype.mvvm.view.fragment

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import ua.com.wl.archetype.mvvm.BaseViewModel

open class StatefulFragmentViewModel(
    application: Application,
    val savedStateHandle: SavedStateHandle
): BaseViewModel(application), FragmentViewModelCallbacks {

    /**
     * The fragment's onResume and onPause calls stop here.
     */
    override final fun resume() {}

    override final fun pause() {}
}
