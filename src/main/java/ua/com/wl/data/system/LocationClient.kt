/*
 * Wraps the Play services fused location provider. It streams high-accuracy positions as a flow,
 * reads the last known position once, and checks whether the device settings satisfy the same
 * request. The provider client and the request are built lazily on first use and shared by these
 * paths, so the settings check tests exactly what the stream asks for. Results arrive through
 * callbacks rather than by suspending.
 */
package ua.com.wl.data.system

import android.content.Context
import android.location.Location
import android.os.Looper

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

@StabilityInferred(parameters = 0)
class LocationClient(
    private val context: Context
) {
    /**
     * Zero asks for updates as often as the provider can deliver them, and the minimum interval
     * below then works out to 0 / 2 = 0 as well.
     */
    private val updateInterval = 0L

    private val fusedLocationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val locationRequest: LocationRequest by lazy {
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            updateInterval
        )
            .apply {
                setMinUpdateIntervalMillis(updateInterval / 2)
            }
            .build()
    }

    /**
     * This is a cold flow: each collector registers its own callback on the main looper.
     * Cancelling collection runs awaitClose, which unregisters that callback.
     */
    val locationUpdates = callbackFlow {
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // trySend never suspends, so a position that does not fit in the channel buffer is
                // dropped rather than blocking the callback.
                result.lastLocation?.let { trySend(it) }
            }
        }
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
        awaitClose {
            fusedLocationProviderClient.removeLocationUpdates(callback)
        }
    }

    /**
     * The success value can be null when the provider has no cached position, so onSuccess must
     * handle null.
     */
    fun getLastLocation(onFailure: (Exception) -> Unit, onSuccess: (Location?) -> Unit) {
        val task = fusedLocationProviderClient.lastLocation
        task.addOnSuccessListener(
            TaskCallbackAdapter({ result -> onSuccess(result as Location?) }, 1)
        )
        task.addOnFailureListener { exception ->
            onFailure(exception)
        }
    }

    fun checkLocationSetting(
        context: Context,
        onUnavailable: () -> Unit,
        onResolutionRequired: (Exception) -> Unit,
    ) {
        val task = LocationServices.getSettingsClient(context)
            .checkLocationSettings(
                LocationSettingsRequest.Builder().apply {
                    addLocationRequest(locationRequest)
                }.build()
            )
        // A successful check needs no action; only failures reach the caller.
        task.addOnSuccessListener(TaskCallbackAdapter({ }, 0))
        task.addOnFailureListener { exception ->
            // a resolvable failure can be fixed by asking the user to enable location
            if (exception is ResolvableApiException) {
                onResolutionRequired(exception)
            } else {
                onUnavailable()
            }
        }
    }
}
