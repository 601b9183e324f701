package ua.com.wl.archetype.mvvm.view.activity

import android.app.Application

import ua.com.wl.archetype.mvvm.BaseViewModel

/**
 * Activity view model built from the Application alone, without saved state.
 */
open class StatelessActivityViewModel(
    application: Application
): BaseViewModel(application), ActivityViewModelCallbacks
