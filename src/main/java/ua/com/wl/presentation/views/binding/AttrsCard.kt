/*
 * Two independent view extensions for card screens. One fills a ComposeView with the account block
 * only when both a profile and preferences are given. The other gives a view a rounded,
 * card-coloured background with a grey shadow drawn by the drawable itself.
 */
package ua.com.wl.presentation.views.binding

import android.content.res.ColorStateList
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.presentation.compose.common_view.OnYourAccountBlock

internal fun ComposeView.setOnYourAccountBlock(profile: Profile?, preferences: AppPreferences?) {
    setContent {
        // If either argument is null, nothing is emitted, so the view shows empty content and any
        // block it showed before is gone.
        profile?.let { p ->
            preferences?.let { prefs ->
                OnYourAccountBlock(modifier = Modifier, profile = p, preferences = prefs)
            }
        }
    }
}

internal fun View.setCardBackground() {
    val drawable = MaterialShapeDrawable(
        ShapeAppearanceModel.builder()
            .setAllCornerSizes(this.resources.getDimension(R.dimen.corner_size))
            .build()
    ).apply {
        fillColor = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.color_background_card_primary)
        )
        elevation = 10f
        // This mode makes the drawable paint a shadow from its own 10f elevation, using the grey
        // colour set below, rather than relying on the platform's view elevation.
        setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        setShadowColor(
            ContextCompat.getColor(context, R.color.color_illustration_gray)
        )
    }
    background = drawable
}
