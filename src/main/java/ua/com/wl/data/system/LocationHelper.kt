package ua.com.wl.data.system

import android.location.Location
import android.location.LocationListener

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Implements both the platform and the Play services listener interfaces, so one instance can be
 * registered with either API.
 */
@StabilityInferred(parameters = 0)
class LocationHelper : DefaultLifecycleObserver,
    LocationListener,
    com.google.android.gms.location.LocationListener {

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun c(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun k(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onLocationChanged(location: Location) {
    }

    companion object
}
