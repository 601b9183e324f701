package ua.com.wl.presentation.screens.home

import ua.com.wl.delikat.R

/**
 * Returns the toolbar logo drawable id when invoked, and is used by HomeFragment's toolbar
 * content.
 */
internal object ToolbarLogoIcon : () -> Int? {

	override fun invoke(): Int? = R.drawable.ic_app_logo_toolbar
}
