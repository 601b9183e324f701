/*
 * Forwards the newest position from each non-empty Play services result to the helper. When
 * stopOnResult is set, it stops the helper's platform updates after that position is delivered.
 */
package ua.com.wl.data.system

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationHelperLocationCallback(
    private val helper: LocationHelper,
    private val stopOnResult: Boolean
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        if (result.getLastLocation() != null) {
            helper.onLocationChanged(result.getLastLocation()!!)
            if (stopOnResult) {
                helper.stop()
            }
        }
    }
}
