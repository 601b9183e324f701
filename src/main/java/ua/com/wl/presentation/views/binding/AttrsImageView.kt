package ua.com.wl.presentation.views.binding

import android.widget.ImageView
import com.bumptech.glide.Glide
import ua.com.wl.data.properties.Configurator
import ua.com.wl.presentation.screens.card.cardBarcodeBitmap

object AttrsImageView {

    /** Draws [code] as [format] in [bitColor] on [emptyColor]; no code leaves the image empty. */
    @JvmStatic
    fun setBarcode(bitColor: Int, emptyColor: Int, view: ImageView, code: String?, format: Configurator.BarcodeFormat) {
        view.setImageBitmap(code?.let { cardBarcodeBitmap(it, format, 512, 512, bitColor, emptyColor) })
    }

    /** Shows the image at [url]; no url leaves the view empty. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (url == null) view.setImageDrawable(null) else Glide.with(view).load(url).into(view)
    }
}
