package ua.com.wl.presentation.screens.referral.invite

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import ua.com.wl.presentation.helpers.zxing.CapturePortraitActivity

/**
 * Scans a code with the portrait scanner (CapturePortraitActivity); the result is null when
 * nothing came back.
 */
class QrCodeScannerContract : ActivityResultContract<IntentIntegrator, IntentResult?>() {

    override fun createIntent(context: Context, input: IntentIntegrator): Intent =
        input.setCaptureActivity(CapturePortraitActivity::class.java)
            .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            .setOrientationLocked(true)
            .createScanIntent()

    override fun parseResult(resultCode: Int, intent: Intent?): IntentResult? =
        IntentIntegrator.parseActivityResult(resultCode, intent)
}
