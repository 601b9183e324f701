/*
 * Portrait barcode scanner screen built on the embedded-ZXing CaptureManager. onCreate inflates
 * the layout, creates the manager from the launching intent and the saved state, and starts
 * decoding. The lifecycle, state-saving and permission callbacks then forward to that manager. The
 * flash button is shown only on devices that report a camera flash, and the close button finishes
 * the activity.
 */
package ua.com.wl.presentation.helpers.zxing

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.views.ViewClickListener
import com.journeyapps.barcodescanner.CaptureManager
import ua.com.wl.dlp.databinding.ActivityBarcodeScannerBinding

class CapturePortraitActivity : Activity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var binding: ActivityBarcodeScannerBinding
    /**
     * Null until onCreate runs, which is why the callbacks below reach it through ?. calls.
     */
    var captureManager: CaptureManager? = null
    var torchEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBarcodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        captureManager = CaptureManager(this, binding.dzvBarcodeScanner).also {
            it.initializeFromIntent(intent, savedInstanceState)
            it.decode()
        }
        binding.flashButton.visibility =
            if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.GONE
        binding.flashButton.setOnClickListener(ViewClickListener(this, binding.flashButton, 0))
        binding.fabClose.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view gets each key first; the activity's default handling runs only if the
        // view returns false.
        return binding.dzvBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(
            keyCode,
            event
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        captureManager?.let {
            // Only request code 250 is handled here. A grant in the first slot resumes the scanner
            // view directly, while a denial or an empty result goes to the manager.
            if (requestCode == 250) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.dzvBarcodeScanner.resume()
                } else {
                    it.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }
}
