/*
 * Gives the ic_nav_back drawable id, which is never null despite the Int? type.
 */
package ua.com.wl.presentation.screens.shop

import ua.com.wl.delikat.R

internal object ShopToolbarNavIcon : () -> Int? {
    override fun invoke(): Int? = R.drawable.ic_nav_back
}
