package ua.com.wl.archetype.mvvm.view.activity

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import ua.com.wl.archetype.mvvm.BaseViewModel

/**
 * Activity view model that accepts a SavedStateHandle but does not keep it.
 */
open class StatefulActivityViewModel(
    application: Application,
    @Suppress("unused") savedStateHandle: SavedStateHandle
): BaseViewModel(application), ActivityViewModelCallbacks
