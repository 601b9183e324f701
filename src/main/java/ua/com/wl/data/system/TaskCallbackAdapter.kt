/*
 * Adapts a single untyped callback to the Play services task listeners. Every kind value, known or
 * not, passes the success result straight through, and a failure passes its exception to the same
 * callback.
 */
package ua.com.wl.data.system

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class TaskCallbackAdapter(
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : OnSuccessListener<Any?>, OnFailureListener {
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(result)
            }
            1 -> {
                callback.invoke(result)
            }
            2 -> {
                callback.invoke(result)
            }
            else -> {
                callback.invoke(result)
            }
        }
    }

    override fun onFailure(exception: Exception) {
        callback.invoke(exception)
    }
}
