package ua.com.wl.utils

import com.google.android.material.tabs.TabLayout

fun TabLayout.onTabSelected(function: (TabLayout.Tab?) -> Unit) {
    // Only a selection forwards its tab to function; unselection and reselection are ignored.
    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            function(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    })
}
