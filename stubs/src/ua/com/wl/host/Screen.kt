// The host's part (Robolectric plays the phone): reads the texts that the app's screen shows and
// lets the main looper run while the app waits on the network or on WorkManager.
package ua.com.wl.host

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

object Screen {

    /** The texts of the visible views and composables, in drawing order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf<String>()
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewRootForTest) {
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
        return out
    }

    /** Runs the main looper until the condition holds, for at most [timeoutMs] of real time. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            measureComposeViews()
            // The main looper's clock moves on too, so the app's delays run out.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /**
     * Compose measures a changed layout (and so composes the items of a lazy list) when its view
     * is drawn, and the host draws nothing: each Compose view of the shown windows is asked to lay
     * out again, which the next pass of the looper does.
     */
    private fun measureComposeViews() {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<*>
        val rootView = global.javaClass.getMethod("getRootView", String::class.java)
        names.forEach { name -> (rootView.invoke(global, name) as View?)?.let(::requestComposeLayout) }
    }

    private fun requestComposeLayout(view: View) {
        if (view is ViewRootForTest) view.requestLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) requestComposeLayout(view.getChildAt(i))
    }
}
