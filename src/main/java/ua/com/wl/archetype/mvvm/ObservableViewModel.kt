/*
 * Bound layouts register callbacks through addOnPropertyChangedCallback. The subclass then calls
 * notifyPropertyChanged with a BR id, or notifyChange for all properties, and the registry calls
 * each registered callback.
 */
package ua.com.wl.archetype.mvvm

import android.app.Application

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel

/**
 * AndroidViewModel that data binding can observe through notifyChange and notifyPropertyChanged.
 */
open class ObservableViewModel(application: Application) : AndroidViewModel(application), Observable {

    @Transient
    private var callbacks: PropertyChangeRegistry? = null

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            // The registry is created on the first add, so a view model that nothing binds to
            // never allocates one.
            val registry = callbacks ?: PropertyChangeRegistry().also { callbacks = it }
            registry.add(callback)
        }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            // Removing a callback before any add does nothing, because the registry is still null.
            callbacks?.remove(callback)
        }
    }

    /**
     * Every bound property of this view model is read again.
     */
    fun notifyChange() {
        synchronized(this) {
            // Only the read of the field is synchronized, so the lock is not held while the
            // callbacks run.
            callbacks
        }?.notifyCallbacks(this, 0, null)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        synchronized(this) {
            // fieldId is a BR constant; for example, BR.title sends 19.
            callbacks
        }?.notifyCallbacks(this, fieldId, null)
    }
}
