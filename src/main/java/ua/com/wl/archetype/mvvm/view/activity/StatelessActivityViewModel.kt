package ua.com.wl.archetype.mvvm.view.activity

import android.app.Application

import ua.com.wl.archetype.mvvm.BaseViewModel

/**
 * Activity view model built from the Application alone, without saved state. E is the type of the
 * events it sends its activity through liveBus.
 */
open class StatelessActivityViewModel<E : Any>(
    application: Application
): BaseViewModel(application), ActivityViewModelCallbacks
