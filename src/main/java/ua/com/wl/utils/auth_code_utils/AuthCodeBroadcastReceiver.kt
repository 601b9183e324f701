/*
 * Turns two kinds of broadcast into listener calls. A successful SMS Retriever broadcast passes
 * its consent intent on. After that, any broadcast received while the permissions are granted
 * swaps in a fresh call-state watcher that passes phone numbers on. The old watcher, kept in a
 * field, is removed first, so each receiver holds at most one.
 */
package ua.com.wl.utils.auth_code_utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ua.com.wl.utils.hasPermissions
import ua.com.wl.utils.permissions

class AuthCodeBroadcastReceiver : BroadcastReceiver() {

    /**
     * Set by registerAuthCodeBroadcastReceiver; while it is null, results are dropped.
     */
    var listener: AuthCodeBroadcastReceiverListener? = null

    /**
     * Typed Any? so that the field's type does not name TelephonyCallback, which exists only from
     * API 31; it is cast back with as? before unregistering.
     */
    private var telephonyCallback: Any? = null

    private var phoneStateListener: PhoneStateListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            if (extras != null) {
                // A missing status extra makes this cast throw, and the consent intent is
                // forwarded even when getParcelable returns null.
                if ((extras.get(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS) as Status).statusCode == CommonStatusCodes.SUCCESS) {
                    // Get consent intent
                    extras.getParcelable<Intent>(
                        com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_CONSENT_INTENT)
                        .let {
                            listener?.dispatchListener(intent = it)
                        }
                }
            }
        }

        // Runs for every broadcast, not only PHONE_STATE, so an SMS broadcast also re-registers
        // the watcher.
        if (context != null && hasPermissions(context, permissions)) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (telephonyCallback as? TelephonyCallback)?.let { telephonyManager.unregisterTelephonyCallback(it) }
                telephonyManager.registerTelephonyCallback(
                    context.mainExecutor,
                    object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                        override fun onCallStateChanged(state: Int) {
                            // The number is read from the broadcast that registered this callback,
                            // not from the state change, so it stays the same for every call-state
                            // event.
                            intent?.extras?.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)
                                .let {
                                    if (it != null) {
                                        listener?.dispatchListener(phoneNumber = it)
                                    }
                                }
                        }
                    }.also { telephonyCallback = it }
                )
            }
            else {
                phoneStateListener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }
                telephonyManager.listen(object : PhoneStateListener() {
                    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                        if (phoneNumber != null) {
                            listener?.dispatchListener(phoneNumber = phoneNumber)
                        }
                    }
                }.also { phoneStateListener = it }, PhoneStateListener.LISTEN_CALL_STATE)
            }
        }
    }
}
