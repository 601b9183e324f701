/*
 * Renders a barcode into an image view once layout has run. Registered as a global layout
 * listener, it removes itself on the first callback and picks a pixel size from dimension
 * resources by format. It then sets the generated bitmap on the view. QR uses a square box, while
 * every other format uses a wider, shorter one. A null bitmap leaves the image unchanged.
 */
package ua.com.wl.presentation.views.binding

import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.card.cardBarcodeBitmap

class BarcodeLayoutListener(
    private val foregroundColor: Int,
    private val backgroundColor: Int,
    private val imageView: AppCompatImageView,
    private val content: String,
    private val barcodeFormat: Configurator.BarcodeFormat
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Global layout fires on every layout pass, so removing the listener first means the
        // barcode is generated only once.
        imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = if (barcodeFormat == Configurator.BarcodeFormat.QR) imageView.resources
            .getDimensionPixelSize(R.dimen.unit_dp_230) else imageView.resources
            .getDimensionPixelSize(R.dimen.unit_dp_235)
        val height = if (barcodeFormat == Configurator.BarcodeFormat.QR) imageView.resources
            .getDimensionPixelSize(R.dimen.unit_dp_230) else imageView.resources
            .getDimensionPixelSize(R.dimen.unit_dp_130)
        if (width > 0 && height > 0) {
            val bitmap = cardBarcodeBitmap(
                width = width,
                height = height,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                barcodeFormat = barcodeFormat,
                content = content
            ) ?: return
            imageView.setImageBitmap(bitmap)
        }
    }
}
