package ua.com.wl.presentation.views.binding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import ua.com.wl.data.properties.Configurator

object AttrsImageView {

    /** Draws [code] as [format] in [bitColor] on [emptyColor] once the view is laid out; no code leaves the image empty. */
    @JvmStatic
    fun setBarcode(bitColor: Int, emptyColor: Int, view: AppCompatImageView, code: String?, format: Configurator.BarcodeFormat) {
        if (code == null) view.setImageDrawable(null)
        else view.viewTreeObserver.addOnGlobalLayoutListener(BarcodeLayoutListener(bitColor, emptyColor, view, code, format))
    }

    /** Shows the image at [url]; no url leaves the view empty. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (url == null) { Glide.with(view).clear(view); view.setImageDrawable(null) } else Glide.with(view).load(url).into(view)
    }
}
