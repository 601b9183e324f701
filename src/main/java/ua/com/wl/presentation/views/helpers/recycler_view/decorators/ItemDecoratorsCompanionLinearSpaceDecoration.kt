/*
 * Empty ItemDecoratorsFactory implementation, returned new each time by linearSpaceDecoration.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.decorators

class ItemDecoratorsCompanionLinearSpaceDecoration : ItemDecorators.ItemDecoratorsFactory
