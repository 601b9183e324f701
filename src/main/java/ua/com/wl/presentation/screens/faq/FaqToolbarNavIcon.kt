/*
 * Supplies the back arrow drawable as the FAQ toolbar's navigation icon.
 */
package ua.com.wl.presentation.screens.faq

import ua.com.wl.delikat.R

object FaqToolbarNavIcon : () -> Int? {
    override fun invoke(): Int? = R.drawable.ic_nav_back
}
