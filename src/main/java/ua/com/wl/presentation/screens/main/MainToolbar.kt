package ua.com.wl.presentation.screens.main

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import ua.com.wl.archetype.core.android.view.activity.BaseActivity

/**
 * Makes [toolbar] the action bar with a screen's parts: its title; the up icon [upIcon] when
 * [isBackAvailable], which calls [navigationCallback] when [hasNavigationCallback] and goes back
 * otherwise ([navigationDescription] describes it, 0 for none); the [logo] when [isLogoAvailable].
 * The options menu is built anew for the screen.
 */
fun BaseActivity.setupToolbar(
    toolbar: Toolbar,
    title: String?,
    isBackAvailable: Boolean,
    isLogoAvailable: Boolean,
    hasNavigationCallback: Boolean,
    @StringRes navigationDescription: Int,
    upIcon: Drawable?,
    logo: Drawable?,
    navigationCallback: View.OnClickListener?,
) {
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        setDisplayShowTitleEnabled(title != null)
        this.title = title
        setDisplayHomeAsUpEnabled(isBackAvailable)
    }
    toolbar.logo = if (isLogoAvailable) logo else null
    if (isBackAvailable) {
        upIcon?.let { toolbar.navigationIcon = it }
        if (navigationDescription != 0) toolbar.setNavigationContentDescription(navigationDescription)
        toolbar.setNavigationOnClickListener(
            navigationCallback?.takeIf { hasNavigationCallback }
                ?: View.OnClickListener { onBackPressedDispatcher.onBackPressed() }
        )
    } else {
        toolbar.navigationIcon = null
        toolbar.setNavigationOnClickListener(null)
    }
    invalidateOptionsMenu()
}
