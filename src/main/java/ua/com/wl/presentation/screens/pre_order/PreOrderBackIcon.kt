/*
 * Returns the back-arrow drawable id used as the toolbar navigation icon.
 */
package ua.com.wl.presentation.screens.pre_order

import ua.com.wl.delikat.R

internal object PreOrderBackIcon : () -> Int? {

    override fun invoke(): Int = R.drawable.ic_nav_back
}
