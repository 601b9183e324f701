package ua.com.wl.auth

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ua.com.wl.core.App
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.delikat.R
import ua.com.wl.host.Screen
import ua.com.wl.main.MainScreen
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity

/**
 * How the auth tests go through the app: from the launcher, past onboarding, through the phone,
 * code and sign-up screens, to the start of MainActivity.
 */
object AuthFlow {

    val app: App get() = ApplicationProvider.getApplicationContext()

    val preferences get() = AppPreferences(app).sharedPreferences

    /** The launcher as the phone starts it, online. */
    fun launch(): AuthActivity {
        online()
        return Robolectric.buildActivity(AuthActivity::class.java).setup().get()
    }

    /** The phone's network reaches the internet. */
    fun online() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** The launcher of an app whose onboarding is done, on the authentication screen. */
    fun launchToAuthentication(): AuthActivity {
        preferences.edit().putBoolean("show_onboarding", false).commit()
        return launch().also { waitForDestination(it, R.id.authenticationFragment) }
    }

    fun navController(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment).navController

    fun waitForDestination(activity: FragmentActivity, destinationId: Int) = assertTrue(
        "still on ${activity.resources.getResourceEntryName(navController(activity).currentDestination?.id ?: 0)}",
        Screen.waitUntil(20_000) { navController(activity).currentDestination?.id == destinationId }
    )

    /** Types the phone number and goes on. */
    fun enterPhone(activity: Activity, phone: String) {
        MainScreen.type(activity, "Phone number", phone)
        settle()
        MainScreen.tap(activity, "Continue")
    }

    /** Types the code (a Compose field labelled "Code"). */
    fun enterCode(activity: Activity, code: String) {
        MainScreen.type(activity, "Code", code)
        settle()
    }

    /** The activity that the app started next (MainActivity), once it has. */
    fun startedActivity(activity: Activity): Intent {
        var started: Intent? = null
        assertTrue(
            "nothing started: ${Screen.texts(activity)}",
            Screen.waitUntil(30_000) { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        )
        assertTrue(started!!.component!!.className == MainActivity::class.java.name)
        return started!!
    }

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.let(Screen::texts).orEmpty()

    fun settle() {
        Screen.waitUntil(300) { false }
    }

    /** A code for [phone] that is not the one the server sent. */
    fun wrongCode(code: String): String = code.map { if (it == '9') '0' else it + 1 }.joinToString("")
}
