package ua.com.wl.main

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.presentation.screens.main.navigateToCitySelector
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

@RunWith(RobolectricTestRunner::class)
class MainScreenCallbacksTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    @Test
    fun `screens hide the bottom bar, move the cart button and set the toolbar`() {
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        val bar = activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view)
        val bottom = activity.findViewById<View>(R.id.coordinator_layout)
        val cart = activity.findViewById<View>(R.id.cart_button)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)

        // Home is Spaceble: the cart button sits 200 px above the bar; its toolbar has the bell.
        assertTrue(Screen.waitUntil { activity.hasSpacing })
        assertEquals(200, (cart.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        assertTrue(Screen.waitUntil { toolbar.menu.findItem(R.id.menu_item_notifications) != null })

        // The city selector is Navigabless: no bottom bar while it shows, and its own title.
        activity.navigateToCitySelector()
        assertTrue(Screen.waitUntil { bottom.visibility == View.GONE && toolbar.title == "Your city" })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.waitUntil { bottom.visibility == View.VISIBLE })

        // The card tab is neither: no cart button there, and the card's title.
        bar.selectedItemId = R.id.nav_item_card
        assertTrue(Screen.waitUntil { toolbar.title == "Your card" })
        assertFalse(activity.hasSpacing)
        assertEquals(View.GONE, cart.visibility)
        assertNotNull(toolbar.menu.findItem(R.id.menu_item_notifications))
    }
}
