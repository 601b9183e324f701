/*
 * Implementations supply function, and dispatchListener forwards both arguments; each defaults to
 * null, so callers name only the one they have.
 */
package ua.com.wl.utils.auth_code_utils

import android.content.Intent

interface AuthCodeBroadcastReceiverListener {
    val function: (Intent?, String?) -> Unit

    fun dispatchListener(intent: Intent? = null, phoneNumber: String? = null) {
        function(intent, phoneNumber)
    }
}
