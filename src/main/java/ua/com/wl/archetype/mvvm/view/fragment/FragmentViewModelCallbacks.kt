package ua.com.wl.archetype.mvvm.view.fragment

import androidx.lifecycle.LifecycleObserver

/**
 * What a binding or compose fragment knows of its view model: it observes the fragment's lifecycle
 * and hears of resume and pause.
 */
interface FragmentViewModelCallbacks : LifecycleObserver {

    fun resume()

    fun pause()
}
