package ua.com.wl.presentation.screens.card

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import ua.com.wl.data.properties.Configurator

/**
 * The card's code drawn as [barcodeFormat] (QR, or a one-dimensional barcode) in [foregroundColor] on [backgroundColor] (black on white), at the
 * given size in pixels; null when the code cannot be written in that format (an EAN code takes
 * digits only, of its own length).
 */
fun cardBarcodeBitmap(
    content: String, barcodeFormat: Configurator.BarcodeFormat, width: Int, height: Int, foregroundColor: Int = Color.BLACK, backgroundColor: Int = Color.WHITE
): Bitmap? {
    val matrix = try {
        MultiFormatWriter().encode(
            content, barcodeFormat.toZxingFormat(), width, height, mapOf(EncodeHintType.MARGIN to 1)
        )
    } catch (e: WriterException) {
        return null
    } catch (e: IllegalArgumentException) {
        return null
    }
    val pixels = IntArray(matrix.width * matrix.height)
    for (y in 0 until matrix.height) {
        val row = y * matrix.width
        for (x in 0 until matrix.width) {
            pixels[row + x] = if (matrix[x, y]) foregroundColor else backgroundColor
        }
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}
