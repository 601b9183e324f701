// The start command's launcher, the host's part: starts the stand-in server, launches the app's
// launcher activity under Robolectric (which plays the phone) and prints what the screen shows.
package ua.com.wl.host

import android.content.Intent
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun show() {
        val controller = Robolectric.buildActivity(AuthActivity::class.java).setup()
        var activity: android.app.Activity = controller.get()
        var shown = emptyList<String>()
        // The screen is printed each time it changes, until it has settled.
        Screen.waitUntil(SETTLE_MS) {
            shadowOf(activity).nextStartedActivity?.let { next: Intent ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className)
                    .asSubclass(android.app.Activity::class.java), next).setup().get()
            }
            val now = Screen.texts(activity)
            if (now != shown) {
                shown = now
                println("[screen] ${activity.javaClass.simpleName}: ${now.joinToString(" | ")}")
            }
            false
        }
    }

    companion object {
        private const val SETTLE_MS = 8_000L

        @JvmStatic
        fun main(args: Array<String>) {
            // As in the tests: Robolectric instruments the Android jar itself (its preinstrumented
            // jars lack Arm's native libraries).
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val server = StubServer.start(18080)
            try {
                val result = JUnitCore.runClasses(Start::class.java)
                result.failures.forEach { println(it.trace) }
            } finally {
                server.stop()
            }
            System.exit(0)
        }
    }
}
