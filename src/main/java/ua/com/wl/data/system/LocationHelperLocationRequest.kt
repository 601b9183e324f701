/*
 * Builds a new high-accuracy request on each call, asking for updates about every ten seconds but
 * accepting them as often as every five.
 */
package ua.com.wl.data.system

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

internal object LocationHelperLocationRequest : () -> LocationRequest {
    override fun invoke(): LocationRequest {
        return LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000)
            .apply {
                setMinUpdateIntervalMillis(5000)
            }
            .build()
    }
}
