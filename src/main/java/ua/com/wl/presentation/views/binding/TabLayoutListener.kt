/*
 * Hides a deselected or reselected tab's custom label by making its text transparent and resetting
 * its typeface; selecting a tab does nothing here.
 */
package ua.com.wl.presentation.views.binding

import android.graphics.Color
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import ua.com.wl.delikat.R

class TabLayoutListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Tabs without a custom view, or without an R.id.tab_text child, are skipped.
        val textView = tab?.customView?.findViewById<TextView>(R.id.tab_text)
        textView?.let {
            it.typeface = null
            it.setTextColor(Color.TRANSPARENT)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        val textView = tab?.customView?.findViewById<TextView>(R.id.tab_text)
        textView?.let {
            it.typeface = null
            it.setTextColor(Color.TRANSPARENT)
        }
    }

}
