package ua.com.wl.presentation

/**
 * A host with bottom navigation that screens can ask to switch tabs or go up.
 */
interface Navigable {

    /**
     * Selects the bottom navigation item menuItemId; popToRoot first returns the current tab to
     * its start screen.
     */
    fun navigateTo(menuItemId: Int, popToRoot: Boolean)

    fun navigateUp(): Boolean
}
