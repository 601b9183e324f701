package ua.com.wl.core.extensions.coroutines

import android.os.SystemClock

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

/**
 * Emits a value and drops the values that follow it within windowMillis, so a burst of clicks
 * acts once. A window of 0 lets every value through.
 */
fun <T> Flow<T>.throttleFirst(windowMillis: Long): Flow<T> = flow {
    var windowStart = 0L
    var first = true
    collect { value ->
        val now = SystemClock.elapsedRealtime()
        if (first || now - windowStart >= windowMillis) {
            first = false
            windowStart = now
            emit(value)
        }
    }
}

/**
 * The values of all flows in one flow, in the order they arrive.
 */
fun <T> collectMultiple(vararg flows: Flow<T>): Flow<T> = merge(*flows)
