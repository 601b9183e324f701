package ua.com.wl.utils

import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.Request

/**
 * How a loaded image is fitted into its view.
 */
enum class ScaleType {
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
    CIRCLE_CROP
}

/**
 * Loads the image at url into this view and returns the request, which the caller clears when
 * the view is reused. placeholder shows while loading, error when loading fails and fallback when
 * url is null.
 */
fun ImageView.loadImage(
    url: String?,
    @DrawableRes placeholder: Int?,
    @DrawableRes error: Int?,
    @DrawableRes fallback: Int?,
    scaleType: ScaleType
): Request? {
    var request: RequestBuilder<*> = Glide.with(this).load(url)
    placeholder?.let { request = request.placeholder(it) }
    error?.let { request = request.error(it) }
    fallback?.let { request = request.fallback(it) }
    request = when (scaleType) {
        ScaleType.CENTER_CROP -> request.centerCrop()
        ScaleType.CENTER_INSIDE -> request.centerInside()
        ScaleType.FIT_CENTER -> request.fitCenter()
        ScaleType.CIRCLE_CROP -> request.circleCrop()
    }
    return request.into(this).request
}

fun ImageView.loadImage(url: String?, scaleType: ScaleType): Request? =
    loadImage(url, null, null, null, scaleType)
