/*
 * Tracks internet reachability: a singleton seeds a state flow with a one-off check of the active
 * network, then a default-network callback keeps it current. The free functions give the same
 * one-off check for a context or fragment. Collectors of networkStatus get the latest value at
 * once and each change after it, with equal repeats dropped by the state flow.
 */
package ua.com.wl.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the device has a network with internet access, kept up to date for the whole process.
 */
@Singleton
class NetworkStatusTracker @Inject constructor(context: Context) {

    /**
     * Null when the service is unavailable; then no callback is registered and the status stays at
     * its first value.
     */
    private val connectivityManager: ConnectivityManager? = context.getSystemService()

    private val status = MutableStateFlow(context.isConnectionAvailable())

    val networkStatus: StateFlow<Boolean> = status.asStateFlow()

    init {
        connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                status.value = true
            }

            override fun onLost(network: Network) {
                status.value = false
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                // A connected network without internet access sets false here.
                status.value = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        })
    }
}

/**
 * Whether the active network offers internet access now.
 */
fun Context.isConnectionAvailable(): Boolean {
    val manager: ConnectivityManager = getSystemService() ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

fun Fragment.isConnectionAvailable(): Boolean = requireContext().isConnectionAvailable()
