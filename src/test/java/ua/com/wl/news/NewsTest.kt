/*
 * Checks the coupons, news and article screens reached from home and from the other tab. olenaHome
 * signs the Kyiv consumer in and picks a shop, and restart swaps the stub server for one started
 * from an edited seed. That edit must come before the sign-in that loads the data. The article
 * test checks reading bonuses both in the app database and on the server. The image test sends
 * synthetic MotionEvents to the ImageFragment's view and reads the scale from its zoom state.
 */
package ua.com.wl.news

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files
import java.nio.file.Paths
import ua.com.wl.AppTestRule
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.image.ImageFragment
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class NewsTest {

    @get:Rule
    val app = AppTestRule()

    @get:Rule
    val screens = MainScreen.Cleanup()

    /** Olena's home at Green Bean Podil (Kyiv): the coupons "Free dessert" and the news "New terrace". */
    private fun olenaHome(): MainActivity = MainScreen.startAt(app.server, "+380501111111", "Green Bean Podil")

    /**
     * Stops the server, edits the seed text and starts a new server from a temporary copy on the
     * rule's port; if the edit matches nothing, the seed stays as it is.
     */
    private fun restart(edit: (String) -> String) {
        app.server.stop()
        val seed = edit(Files.readString(Paths.get("stubs/seed.json")))
        app.server = StubServer.start(AppTestRule.PORT, Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) })
    }

    /**
     * Waits until the selected tab's current destination is [destination], and asserts it.
     */
    private fun at(activity: MainActivity, destination: Int) =
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == destination })

    @Test
    fun `home's coupon opens with its barcode, dates and wallet button`() {
        val activity = olenaHome()
        MainScreen.waitFor(activity, "Free dessert")
        MainScreen.tap(activity, "Free dessert")
        // Tapping a coupon on home leads to the coupon screen in the same tab.
        at(activity, R.id.couponFragment)
        MainScreen.waitFor(activity, "CPN0001")
        // The dates shown are the coupon's validity period from the seed.
        assertTrue(MainScreen.shows(activity, "Valid from 2024-01-01 to 2030-12-31"))
        assertTrue(MainScreen.shows(activity, "Save to wallet"))
    }

    @Test
    fun `a consumer without coupons sees the empty coupons stub on home`() {
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        // Waits for home's content first, so the coupons stub is checked on a loaded screen.
        MainScreen.waitFor(activity, "Flat white")
        MainScreen.waitFor(activity, "You have no coupons yet.")
    }

    private fun openNews(activity: MainActivity) {
        // News is reached through the other tab, not through home.
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_other
        MainScreen.waitFor(activity, "News")
        MainScreen.tap(activity, "News")
        at(activity, R.id.newsFeedFragment)
    }

    @Test
    fun `the other tab's news lists the city's news and opens one`() {
        val activity = olenaHome()
        openNews(activity)
        MainScreen.waitFor(activity, "Open from May")
        // News published for Lviv does not appear in the Kyiv feed.
        assertTrue(MainScreen.texts(activity).none { "Lviv opening" in it })
        MainScreen.tap(activity, "New terrace")
        at(activity, R.id.articleFragment)
    }

    @Test
    fun `a city without news shows the news stub`() {
        // Moves the entry bound to city 2 and shop 3 over to city 1 and shop 1, so the Lviv
        // consumer's city has no news.
        restart { it.replace("\"cities\": [2], \"shops\": [3]", "\"cities\": [1], \"shops\": [1]") }
        MainScreen.signIn(app.server, "+380502222222")
        val activity = MainScreen.start().get()
        openNews(activity)
        MainScreen.waitFor(activity, "No news yet.")
    }

    @Test
    fun `reading home's article credits its bonuses once, on the server and in the app`() {
        val activity = olenaHome()
        MainScreen.waitFor(activity, "New terrace")
        MainScreen.tap(activity, "New terrace")
        at(activity, R.id.articleFragment)
        // Opening the article credits 3.00 bonuses for reading it.
        MainScreen.waitFor(activity, "3.00 bonuses for reading collected")
        // The database comes from the component field named explicitly, as it does not follow the
        // interactor naming.
        val profiles = MainScreen.instance(UployalDatabase::class.java, "provideDatabaseProvider").consumerDao()
        // The stored balance goes from the seeded 120.0 to 123.0.
        assertTrue(Screen.waitUntil { MainScreen.background { profiles.getProfile() }?.bonusBalance == 123.0 })

        activity.onBackPressedDispatcher.onBackPressed()
        at(activity, R.id.homeFragment)
        MainScreen.waitFor(activity, "New terrace")
        MainScreen.tap(activity, "New terrace")
        // Opening the article again shows the bonus as collected already.
        MainScreen.waitFor(activity, "3.00 bonuses for reading collected")
        // The server still holds 123.00, not 126.00, so the second reading credited nothing.
        assertTrue(app.server.consumer("+380501111111")!!.contains("\"bonuses_amount\":\"123.00\""))
        assertEquals(123.0, MainScreen.background { profiles.getProfile() }?.bonusBalance)
    }

    @Test
    fun `an article's image opens full screen and zooms by double tap and pinch`() {
        // Gives the article an image, so that its screen offers "Open image".
        restart { it.replace("\"image\": null, \"thumb_image\": null, \"publication_start_datetime\": \"2024-05-01", "\"image\": \"terrace.png\", \"thumb_image\": null, \"publication_start_datetime\": \"2024-05-01") }
        val activity = olenaHome()
        MainScreen.waitFor(activity, "New terrace")
        MainScreen.tap(activity, "New terrace")
        MainScreen.waitFor(activity, "Open image")
        MainScreen.tap(activity, "Open image")
        at(activity, R.id.imageFragment)
        // The image screen is the primary fragment of the home tab's host at index 0.
        val fragment = MainScreen.host(activity, 0).childFragmentManager.primaryNavigationFragment as ImageFragment
        val view = fragment.requireView()
        val scale = { fragment.zoomState.state.value.scale }

        // A double tap zooms in twice; another one zooms back out.
        repeat(2) { tap(view, 100f, 100f) }
        assertTrue(Screen.waitUntil { scale() == 2f })
        repeat(2) { tap(view, 100f, 100f) }
        assertTrue(Screen.waitUntil { scale() == 1f })

        // Two fingers moving apart to three times their distance: three times as large.
        val t = SystemClock.uptimeMillis()
        touch(view, t, MotionEvent.ACTION_DOWN, 100f to 200f)
        // The second finger goes down as pointer index 1, 50 px from the first.
        touch(view, t, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f to 200f, 150f to 200f)
        // The fingers move to 150 px apart: 3 times the first distance of 50.
        touch(view, t, MotionEvent.ACTION_MOVE, 50f to 200f, 200f to 200f)
        touch(view, t, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50f to 200f, 200f to 200f)
        touch(view, t, MotionEvent.ACTION_UP, 50f to 200f)
        // A 3-fold distance gives a scale of 1 × 3 = 3.
        assertTrue(Screen.waitUntil { scale() == 3f })
    }

    /**
     * Grows by 50 on each event and is never reset, so event times keep increasing for the whole
     * test.
     */
    private var clock = 0L

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        touch(view, t, MotionEvent.ACTION_DOWN, x to y)
        touch(view, t, MotionEvent.ACTION_UP, x to y)
    }

    /**
     * Builds one MotionEvent from [points], dispatches it to [view] and recycles it.
     */
    private fun touch(view: View, downTime: Long, action: Int, vararg points: Pair<Float, Float>) {
        clock += 50
        // Pointer ids follow the order of [points], starting at 0.
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second; pressure = 1f; size = 1f } }
        // The event time is the down time plus the running clock, so two taps 50 ms apart fall
        // within the double-tap window.
        val event = MotionEvent.obtain(downTime, downTime + clock, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0x1002, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
}
