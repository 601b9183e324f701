// The host's part (Robolectric plays the phone): the camera under the code scanner. The scanner
// that the app started reads a code and hands it back to the activity that started it.
package ua.com.wl.host

import android.app.Activity
import android.content.Intent
import com.google.zxing.client.android.Intents
import org.robolectric.Shadows.shadowOf

object Scanner {

    /**
     * Answers the scanner that [activity] started last with [text], as read from a QR code; gives
     * the scanner's intent, or null when none was started.
     */
    fun scan(activity: Activity, text: String): Intent? {
        val started = shadowOf(activity).nextStartedActivityForResult ?: return null
        val result = Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        return started.intent
    }
}
