/*
 * Holds factory markers: each companion property is a getter that builds a new, empty
 * ItemDecoratorsFactory implementation on every access, so no instance is shared.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.decorators

class ItemDecorators {

    companion object {
        val linearSpaceDecoration: ItemDecoratorsFactory get() = ItemDecoratorsCompanionLinearSpaceDecoration()
        val gridDecoration: ItemDecoratorsFactory get() = ItemDecoratorsCompanionGridDecoration()
        val bottomSpaceGridDecoration: ItemDecoratorsFactory get() = ItemDecoratorsCompanionBottomSpaceGridDecoration()
    }

    interface ItemDecoratorsFactory
}
