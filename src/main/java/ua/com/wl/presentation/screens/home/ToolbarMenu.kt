package ua.com.wl.presentation.screens.home

import ua.com.wl.delikat.R

/**
 * Returns the main menu resource id when invoked, and is used by HomeFragment's toolbar content.
 */
internal object ToolbarMenu : () -> Int? {

	override fun invoke(): Int? = R.menu.menu_main
}
