package ua.com.wl.presentation.views.helpers.recycler_view.managers

/**
 * The kinds of layout managers a list's layout asks for; each kind is a LayoutManagersFactory.
 */
class LayoutManagers {
    interface LayoutManagersFactory
}
