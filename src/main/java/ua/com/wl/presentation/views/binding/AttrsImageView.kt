package ua.com.wl.presentation.views.binding

import android.widget.ImageView
import com.bumptech.glide.Glide

object AttrsImageView {

    /** Shows the image at [url]; no url leaves the view empty. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (url == null) view.setImageDrawable(null) else Glide.with(view).load(url).into(view)
    }
}
