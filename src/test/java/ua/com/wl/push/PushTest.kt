/*
 * Tests push handling from a received message to the screen it opens. Push.message feeds a data
 * map to the app's push code, and receiveAndTap takes the one posted notification from the shadow
 * NotificationManager and fires its content intent. It then hands the resulting started-activity
 * intent to the running MainActivity as a new intent. shownScreen names the current destination by
 * its fragment's simple class name, and each test waits for the expected one. The notification
 * permission is granted before every test.
 */
package ua.com.wl.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ua.com.wl.AppTestRule
import ua.com.wl.core.App
import ua.com.wl.delikat.R
import ua.com.wl.host.Push
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    private val context: App get() = ApplicationProvider.getApplicationContext()

    /**
     * A getter, so each use asks the current application context for the service.
     */
    private val notifications get() = context.getSystemService(NotificationManager::class.java)

    @Before
    fun allowNotifications() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The Lviv consumer's main screen, on the home tab. */
    private fun mainScreen(): ActivityController<MainActivity> {
        // The Lviv consumer is signed in before start, and home must be the destination before any
        // push is handled.
        MainScreen.signIn(app.server, "+380502222222")
        val controller = MainScreen.start()
        assertTrue(Screen.waitUntil { MainScreen.controller(controller.get()).currentDestination?.id == R.id.homeFragment })
        return controller
    }

    /** The push's notification, tapped: its intent reaches the open MainActivity. */
    private fun receiveAndTap(controller: ActivityController<MainActivity>, data: Map<String, String>): Notification {
        // Earlier notifications are cleared, so single() sees only this push's; single throws if
        // none or more than one was posted.
        notifications.cancelAll()
        Push.message(data)
        val notification = shadowOf(notifications).allNotifications.single()
        // Robolectric records the started activity instead of launching it, so the next line
        // passes that intent into the already open activity through the controller.
        notification.contentIntent.send()
        controller.newIntent(shadowOf(context).nextStartedActivity)
        return notification
    }

    private fun shownScreen(controller: ActivityController<MainActivity>): String? =
        (MainScreen.controller(controller.get()).currentDestination as? FragmentNavigator.Destination)?.className?.substringAfterLast('.')

    @Test
    fun `a news push shows a notification whose tap opens the news item in the other tab`() {
        val controller = mainScreen()
        val notification = receiveAndTap(
            controller,
            mapOf("show_push_type" to "show_news_item", "news_item_id" to "2", "title" to "Lviv opening", "body" to "Green Bean in Lviv")
        )
        // The title comes from the push's title field, and the notification goes on the channel
        // named by fcm_channel_id_default.
        assertEquals("Lviv opening", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(context.getString(R.string.fcm_channel_id_default), notification.channelId)

        assertTrue(Screen.waitUntil { shownScreen(controller) == "ArticleFragment" })
        // Besides the article, the bottom navigation must have moved to the other tab.
        assertEquals(R.id.nav_item_other, controller.get().findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
        MainScreen.waitFor(controller.get(), "Now on the market square.")
    }

    @Test
    fun `a push whose id is missing selects its tab and leaves it at its root`() {
        val controller = mainScreen()
        // The intent carries the news type but no news_item_id and is delivered without a
        // notification; the tab's root fragment must remain.
        controller.newIntent(Intent(context, MainActivity::class.java).putExtra("show_push_type", "show_news_item"))
        assertTrue(Screen.waitUntil { shownScreen(controller) == "OtherFragment" })
    }

    @Test
    fun `a push short of the arguments its text needs is dropped`() {
        notifications.cancelAll()
        // The bonuses text gets one body argument and the rank text an empty title argument list;
        // the test expects neither push to post a notification, with no main screen open.
        Push.message(mapOf("show_push_type" to "campaign_refsys_bonuses", "body_loc_args" to "[\"50\"]"))
        Push.message(mapOf("show_push_type" to "rank_reached", "title_loc_args" to "[]", "body_loc_args" to "[\"Gold\"]"))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun `each push type's notification opens its screen`() {
        val controller = mainScreen()
        // Each pair is the expected fragment's simple name and the push data; loc args are JSON
        // arrays held as strings.
        val pushes = listOf(
            "ShopFragment" to mapOf("show_push_type" to "show_shop", "shop_id" to "3", "body_loc_args" to "[\"Green Bean Rynok\"]"),
            "RanksFragment" to mapOf("show_push_type" to "rank_reached", "title_loc_args" to "[\"Gold\"]", "body_loc_args" to "[\"Gold\"]"),
            "CouponFragment" to mapOf("show_push_type" to "show_coupon", "coupon_id" to "1", "body_loc_key" to "MESSAGE_COUPON_WAS_USED_ARGS", "body_loc_args" to "[\"Free dessert\"]"),
            "OfferFragment" to mapOf("show_push_type" to "show_offer", "offer_id" to "1", "title" to "Cappuccino"),
            "PromotionFragment" to mapOf("show_push_type" to "show_promotion", "promotion_id" to "1", "shop_id" to "3", "title" to "Croissant morning"),
            "NotificationsHistoryFragment" to mapOf("show_push_type" to "show_notification", "title" to "News"),
            "InviteFragment" to mapOf("show_push_type" to "friend_invitation", "body_loc_args" to "[\"50\"]"),
            "SocialProjectDetailFragment" to mapOf("show_push_type" to "show_charity", "charity_id" to "1", "title" to "Animal shelter"),
            "TransactionsHistoryFragment" to mapOf("show_push_type" to "cash_back", "body_loc_args" to "[\"100\", \"Green Bean Rynok\", \"5\"]"),
            "BookingFragment" to mapOf("show_push_type" to "show_table_reservation", "table_reservation_id" to "1", "title_loc_key" to "TITLE_ORDER", "body_loc_key" to "MESSAGE_ORDER_ARGS", "body_loc_args" to "[\"Green Bean Rynok\"]"),
            "PreOrderFragment" to mapOf("show_push_type" to "show_pre_order", "pre_order_id" to "1", "title_loc_key" to "TITLE_PRE_ORDER_STATUS_CHANGED", "body_loc_args" to "[\"1\"]"),
        )
        // All pushes run in turn on the same activity, so each must navigate from wherever the
        // previous one left it; the message names the expected and the shown screen.
        pushes.forEach { (screen, data) ->
            receiveAndTap(controller, data)
            assertTrue("$screen not shown: ${shownScreen(controller)}", Screen.waitUntil { shownScreen(controller) == screen })
        }
        // A new order's rating is a sheet over the purchases tab.
        receiveAndTap(controller, mapOf("show_push_type" to "new_order", "rate_id" to "1", "body_loc_args" to "[\"Green Bean Rynok\"]"))
        // Checked by destination id rather than through shownScreen.
        assertTrue(Screen.waitUntil { MainScreen.controller(controller.get()).currentDestination?.id == R.id.orderRateFragment })
    }
}
