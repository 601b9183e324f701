package ua.com.wl.cart

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.ItemCartBinding
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.offers.OffersTab
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

/**
 * The cart as the cart tests reach it: offers put in the current shop's cart from the offers tab,
 * then the main screen's cart button.
 */
object CartScreen {

    /** Signs the Lviv consumer in, puts one [offers] each in the cart from the offers tab. */
    fun withOffers(server: ua.com.wl.stubs.StubServer, vararg offers: String): MainActivity {
        MainScreen.signIn(server, OffersTab.PHONE)
        val activity = MainScreen.start().get()
        OffersTab.open(activity)
        offers.forEach { name ->
            OffersTab.row(activity, name).findViewById<View>(R.id.inc_text_view).performClick()
            assertTrue(Screen.waitUntil { OffersTab.row(activity, name).findViewById<View>(R.id.count_text_view).visibility == View.VISIBLE })
        }
        return activity
    }

    /** Opens the cart by the main screen's cart button, from home (the offers tab has its own cart card). */
    fun open(activity: MainActivity) {
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_home
        val button = activity.findViewById<View>(R.id.cart_button)
        assertTrue(Screen.waitUntil { button.visibility == View.VISIBLE })
        button.performClick()
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.cartFragment })
    }

    /** The cart row of the offer named [name], once it shows. */
    fun row(activity: MainActivity, name: String): ItemCartBinding {
        var row: ItemCartBinding? = null
        assertTrue("no cart row \"$name\": ${MainScreen.texts(activity)}", Screen.waitUntil {
            row = rows(activity).firstOrNull { name in MainScreen.texts(it.root) }
            row != null
        })
        return row!!
    }

    fun rows(activity: MainActivity): List<ItemCartBinding> {
        val list = activity.findViewById<RecyclerView>(R.id.cart_list) ?: return emptyList()
        return (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ItemCartBinding>(list.getChildAt(it)) }
    }
}
