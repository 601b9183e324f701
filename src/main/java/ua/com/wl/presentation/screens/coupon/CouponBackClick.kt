/*
 * Builds a click listener that, when tapped, moves the coupon fragment's navigation up one level
 * through navigateUp on that fragment's NavController.
 */
package ua.com.wl.presentation.screens.coupon

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

class CouponBackClick(private val fragment: CouponFragment) : () -> View.OnClickListener? {

    override fun invoke(): View.OnClickListener? = View.OnClickListener {

        onBackClick(navController = fragment.findNavController())
    }

    private fun onBackClick(navController: NavController) {

        navController.navigateUp()
    }
}
