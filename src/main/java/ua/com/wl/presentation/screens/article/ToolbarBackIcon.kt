/*
 * Supplies the back-arrow drawable id for the article toolbar.
 */
package ua.com.wl.presentation.screens.article

import ua.com.wl.delikat.R

object ToolbarBackIcon : (() -> Int?) {
    override fun invoke(): Int = R.drawable.ic_nav_back
}
