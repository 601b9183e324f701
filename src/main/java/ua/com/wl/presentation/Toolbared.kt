package ua.com.wl.presentation

/**
 * A screen that sets the host's toolbar.
 */
interface Toolbared {

    fun getToolbarContent(): ToolbarContent
}
