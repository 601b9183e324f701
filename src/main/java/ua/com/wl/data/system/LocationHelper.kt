package ua.com.wl.data.system

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ua.com.wl.utils.hasPermissions
import ua.com.wl.utils.requiredPermissions

/**
 * Implements both the platform and the Play services listener interfaces, so one instance can be
 * registered with either API. While its owner is started, the device's positions go to [onLocation].
 */
@StabilityInferred(parameters = 0)
class LocationHelper(
    private val context: Context,
    private val onLocation: (Location) -> Unit
) : DefaultLifecycleObserver,
    LocationListener,
    com.google.android.gms.location.LocationListener {

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    /**
     * Without the location permissions nothing is asked; with location off no position comes.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!hasPermissions(context, requiredPermissions)) return
        val manager = context.getSystemService(LocationManager::class.java) ?: return
        manager.getProviders(true).forEach { provider ->
            manager.getLastKnownLocation(provider)?.let(::onLocationChanged)
            manager.requestLocationUpdates(provider, 10_000, 0f, this, Looper.getMainLooper())
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        stop()
    }

    fun stop() {
        context.getSystemService(LocationManager::class.java)?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        onLocation(location)
    }

    companion object
}
