package ua.com.wl.presentation.screens.feedback

import ua.com.wl.delikat.R

object NavIconProvider: () -> Int? {
    /**
     * Returns the back-arrow drawable used as the feedback toolbar's navigation icon.
     */
    override fun invoke(): Int? {
        return R.drawable.ic_nav_back
    }
}
