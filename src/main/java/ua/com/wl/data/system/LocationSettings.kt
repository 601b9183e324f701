/*
 * Immutable pair of GPS flags, both false unless set.
 */
package ua.com.wl.data.system

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class LocationSettings(
    val isGpsRequired: Boolean = false,
    val canRequestGps: Boolean = false
)
