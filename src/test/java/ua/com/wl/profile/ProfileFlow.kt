package ua.com.wl.profile

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.auth.AuthFlow
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView
import ua.com.wl.stubs.StubServer

/**
 * How the profile tests reach their screens: a signed-in consumer's main screen, online, on the
 * other tab; the screen shown there; the dialog shown last.
 */
object ProfileFlow {

    /** [phone] signed in, its shop chosen when the city has several ([shop]), on the other tab. */
    fun otherTab(server: StubServer, phone: String, shop: String? = null): MainActivity {
        AuthFlow.online()
        MainScreen.signIn(server, phone)
        val activity = MainScreen.start().get()
        shop?.let {
            MainScreen.waitFor(activity, it)
            MainScreen.tap(activity, it)
        }
        assertTrue(Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == R.id.homeFragment })
        activity.findViewById<CurvedBottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.nav_item_other
        MainScreen.waitFor(activity, "Profile")
        return activity
    }

    /** Scrolls the shown list down, as a finger would, until [text] shows. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun scrollTo(activity: Activity, text: String) {
        repeat(20) {
            if (MainScreen.shows(activity, text)) return
            roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
                .firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
            Screen.waitUntil(300) { false }
        }
        MainScreen.waitFor(activity, text)
    }

    private fun roots(view: View): List<ViewRootForTest> =
        listOfNotNull(view as? ViewRootForTest) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /** Waits until the selected tab shows [destination]. */
    fun at(activity: MainActivity, destination: Int) {
        assertTrue(
            "not at ${activity.resources.getResourceEntryName(destination)}",
            Screen.waitUntil { MainScreen.controller(activity).currentDestination?.id == destination }
        )
    }

    /** The screen the selected tab shows. */
    fun screen(activity: MainActivity): Fragment =
        activity.navControllerLiveData!!.value!!.let { controller ->
            (0..4).map { MainScreen.host(activity, it) }.first { it.navController == controller }
                .childFragmentManager.primaryNavigationFragment!!
        }

    fun <V : View> view(activity: MainActivity, id: Int): V = screen(activity).requireView().findViewById(id)

    /** The dialog shown last, once it shows. */
    fun dialog(): Dialog {
        assertTrue(Screen.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog()
    }

    fun dialogShows(text: String): Boolean = Screen.waitUntil { MainScreen.texts(dialog().window!!.decorView).any { text in it } }
}
