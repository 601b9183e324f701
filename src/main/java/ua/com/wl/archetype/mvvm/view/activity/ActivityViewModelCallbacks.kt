package ua.com.wl.archetype.mvvm.view.activity

import androidx.lifecycle.LifecycleObserver

/**
 * What a BindingActivity knows of its view model.
 */
interface ActivityViewModelCallbacks : LifecycleObserver
