package ua.com.wl.utils

import com.google.android.material.tabs.TabLayout

fun TabLayout.onTabSelected(function: (TabLayout.Tab?) -> Unit) {
    // Only a forwards its tab to function; b ignores it.
    this.a(object : TabLayout.OnTabSelectedListener {
        override fun a(tab: TabLayout.Tab?) {
            function(tab)
        }

        override fun b(tab: TabLayout.Tab?) {
        }
    })
}
