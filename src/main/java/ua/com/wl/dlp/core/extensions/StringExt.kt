package ua.com.wl.dlp.core.extensions

/**
 * An amount as the server writes it ("150.00", "150,5") as a Float; null, blank or unreadable
 * gives 0.
 */
fun String?.asFloat(): Float = this?.trim()?.replace(',', '.')?.toFloatOrNull() ?: 0f

fun String?.asDouble(): Double = this?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
