package ua.com.wl.offers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertTrue
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

/**
 * The offers tab of the main screen as the offers tests reach it, and the offer rows it lists.
 */
object OffersTab {

    /** The Lviv consumer, whose current shop is Green Bean Rynok (3). */
    const val PHONE = "+380502222222"

    fun open(activity: MainActivity) {
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_offers
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.rubricsFragment })
    }

    /** The listed row of the offer named [name], once it shows. */
    fun row(activity: Activity, name: String): View {
        var row: View? = null
        assertTrue("no row \"$name\": ${MainScreen.texts(activity)}", Screen.waitUntil {
            row = rows(activity.window.decorView).firstOrNull { it.findViewById<TextView>(R.id.name_text_view).text == name }
            row != null
        })
        return row!!
    }

    /** The rows of the offer lists (not the pages of the rubrics' pager, which hold those lists). */
    private fun rows(view: View): List<View> {
        if (view !is ViewGroup) return emptyList()
        val children = (0 until view.childCount).map(view::getChildAt)
        val own = if (view is RecyclerView && view.parent !is ViewPager2) children.filter { it.findViewById<View>(R.id.name_text_view) != null } else emptyList()
        return own + children.flatMap(::rows)
    }
}
