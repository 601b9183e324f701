/*
 * Starts SMS retrieval and wires an AuthCodeBroadcastReceiver to a callback, registering it for
 * phone-state and SMS Retriever broadcasts.
 */
package ua.com.wl.utils.auth_code_utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever

fun startSmsRetriever(activity: FragmentActivity) {
    // Results arrive later as SMS_RETRIEVED_ACTION broadcasts to whichever receiver is registered
    // for them.
    activity.let {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetriever.getClient(it)
    }?.let { client ->
        client.startSmsRetriever()
    }
}

fun registerAuthCodeBroadcastReceiver(context: Context,
                                      authCodeBroadcastReceiver: AuthCodeBroadcastReceiver?,
                                      callback: (Intent?, String?) -> Unit) {
    val intentFilter = IntentFilter()
    intentFilter.addAction("android.intent.action.PHONE_STATE")

    val smsRetrieverFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

    // Set before registering, so that no delivered broadcast finds the listener unset; a null
    // receiver skips this step.
    authCodeBroadcastReceiver?.listener = object : AuthCodeBroadcastReceiverListener {
        override val function = callback
    }

    // Phone-state broadcasts are accepted as exported, so they can come from other apps. Each call
    // registers the same receiver again for both filters.
    ContextCompat.registerReceiver(context, authCodeBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)

    // The SMS registration requires senders to hold SmsRetriever.SEND_PERMISSION. From API 33 the
    // exported flag is passed explicitly, and below it the plain overload is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(
            authCodeBroadcastReceiver,
            smsRetrieverFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            Context.RECEIVER_EXPORTED
        )
    } else {
        context.registerReceiver(
            authCodeBroadcastReceiver,
            smsRetrieverFilter,
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }
}

/**
 * The text of the SMS that the user let the app read (the result of the consent screen), or null
 * when the user declined.
 */
fun consentedSmsMessage(result: ActivityResult): String? =
    result.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
