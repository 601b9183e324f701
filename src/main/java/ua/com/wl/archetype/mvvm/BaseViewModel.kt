/*
 * Base view model that gives each instance its own LiveBus and reads string resources through the
 * Application it was built with.
 */
package ua.com.wl.archetype.mvvm

import android.app.Application

import androidx.annotation.StringRes

import ua.com.wl.archetype.mvvm.livebus.LiveBus

open class BaseViewModel(
    application: Application
) : ObservableViewModel(application) {

    val liveBus = LiveBus()

    /**
     * T is picked by the caller and is not checked here.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected fun <T: Application> requireApplication(): T = getApplication()

    protected fun getStringRes(@StringRes stringId: Int): String {
        return requireApplication<Application>().getString(stringId)
    }
}
