/*
 * Empty class implementing LayoutManagers.LayoutManagersFactory, with no members of its own.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.managers

class LayoutManagersCompanionHorizontalGridLayout : LayoutManagers.LayoutManagersFactory
