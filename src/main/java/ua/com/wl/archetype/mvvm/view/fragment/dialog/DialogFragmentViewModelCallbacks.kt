package ua.com.wl.archetype.mvvm.view.fragment.dialog

import androidx.lifecycle.LifecycleObserver

/**
 * What a binding dialog fragment knows of its view model: it observes the dialog's lifecycle.
 */
interface DialogFragmentViewModelCallbacks : LifecycleObserver
