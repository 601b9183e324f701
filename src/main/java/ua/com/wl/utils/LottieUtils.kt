/*
 * Recolours parts of a Lottie animation by registering a colour filter for the layers a key path
 * selects.
 */
package ua.com.wl.utils

import androidx.annotation.ColorInt

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/**
 * Tints the animation's layers at keyPath with color.
 */
fun setKeyPathColor(view: LottieAnimationView, @ColorInt color: Int, keyPath: KeyPath) {
    // A fixed-value callback, so the tint holds on every frame.
    view.addValueCallback(
        keyPath,
        LottieProperty.COLOR_FILTER,
        LottieValueCallback(SimpleColorFilter(color))
    )
}
