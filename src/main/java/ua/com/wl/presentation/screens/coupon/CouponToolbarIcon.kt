/*
 * Supplies the back-arrow drawable resource used as the coupon toolbar's navigation icon.
 */
package ua.com.wl.presentation.screens.coupon

import ua.com.wl.delikat.R

object CouponToolbarIcon : () -> Int? {
    override fun invoke(): Int? = R.drawable.ic_nav_back
}
