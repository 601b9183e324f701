package ua.com.wl.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import ua.com.wl.core.App
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.host.Screen
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stubs.StubServer

/**
 * How the main-screen tests reach the app: its own objects from its Dagger graph, the sign-in of a
 * phone as the sign-in screen does it, MainActivity started as the auth screens start it, and
 * taps on the Compose screens.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
object MainScreen {

    private val app: App get() = ApplicationProvider.getApplicationContext()

    /** The app's own instance of the interactor [T] (T's implementation is TImpl). */
    inline fun <reified T : Any> instance(): T = instance(T::class.java)

    fun <T : Any> instance(type: Class<T>): T =
        instance(type, type.simpleName.replaceFirstChar { it.lowercase() } + "ImplProvider")

    /** The app's own instance of [type], from the component's provider field [name]. */
    fun <T : Any> instance(type: Class<T>, name: String): T {
        val holder = App::class.java.getDeclaredField("appComponent").apply { isAccessible = true }
        val component = (holder.get(app) as Lazy<*>).value!!
        val field = component.javaClass.getDeclaredField(name).apply { isAccessible = true }
        val provider = field.get(component)
        return type.cast(provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider))
    }

    /** Runs [block] off the main thread while the main looper keeps running; gives its result. */
    fun <T> background(block: suspend CoroutineScope.() -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async(block = block)
        assertTrue("background work did not end", Screen.waitUntil(20_000) { job.isCompleted })
        @Suppress("OPT_IN_USAGE")
        return job.getCompleted()
    }

    /**
     * Signs [number] in as the authentication and sign-in screens do: the registration check, the
     * code request, the code the phone receives, the token; then the consumer sync that the
     * sign-in screen waits for before it opens the main screen.
     */
    fun signIn(server: StubServer, number: String) {
        val auth = instance<AuthInteractor>()
        background {
            auth.authenticate(AuthRequest.Builder().apply { phone { number } }.build()).getOrThrow()
            auth.checkCode(CodeRequest.Builder().apply { phone { number } }.build()).getOrThrow()
            auth.signIn(SignInRequest(number, server.lastCode(number)!!), number).getOrThrow()
        }
        // The consumer sync that the sign-in screen waits for: profile, business, rank, and the
        // city's shops (a city with one shop makes it the current one).
        sync()
    }

    /** Runs the consumer sync for [step] and waits until it has succeeded. */
    fun sync(step: ConsumerSyncWorker.WorkStep = ConsumerSyncWorker.WorkStep.ALL) {
        val work = WorkManager.getInstance(app)
        val id = ConsumerSyncWorker.enqueue(app, step)
        assertTrue(
            "consumer sync did not succeed",
            Screen.waitUntil(20_000) { work.getWorkInfoById(id).get()?.state == WorkInfo.State.SUCCEEDED },
        )
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** MainActivity as the sign-in screen (or, for a guest, the authentication screen) opens it. */
    fun start(guest: Boolean = false): ActivityController<MainActivity> {
        val intent = Intent(app, MainActivity::class.java)
        if (guest) intent.putExtra("LOGIN_WITHOUT_REGISTRATION", true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }
    }

    /** Signs [number] in, starts the main screen and chooses [shop] in the selector that it opens. */
    fun startAt(server: StubServer, number: String, shop: String): MainActivity {
        signIn(server, number)
        val activity = start().get()
        waitFor(activity, shop)
        tap(activity, shop)
        return activity
    }

    /**
     * Closes the main screens a test opened, so that nothing of them (their view models, the
     * events subscription) runs on into the next test.
     */
    class Cleanup : ExternalResource() {
        override fun after() {
            started.forEach { controller -> runCatching { controller.pause().stop().destroy() } }
            started.clear()
            Screen.waitUntil(200) { false }
        }
    }

    /** The tab host of [index] (0 home ... 4 other). */
    fun host(activity: MainActivity, index: Int): NavHostFragment =
        activity.supportFragmentManager.findFragmentByTag("bottomNavigation#$index") as NavHostFragment

    /** The controller of the selected tab. */
    fun controller(activity: MainActivity): NavController = activity.navControllerLiveData!!.value!!

    fun shows(activity: Activity, text: String): Boolean = texts(activity).any { text in it }

    /**
     * What the screen shows, after the Compose views have measured and placed what they composed
     * last (the host draws no frames, and a Compose view lays out new content when it draws).
     */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        composeRoots(view).forEach { it.measureAndLayoutForTest() }
        return Screen.texts(view)
    }

    fun waitFor(activity: Activity, text: String) {
        if (!Screen.waitUntil { shows(activity, text) }) throw AssertionError("\"$text\" not shown: ${texts(activity)}")
    }

    /** Clicks the view (not a composable) that shows [text] under [root]. */
    fun click(root: View, text: String) {
        val view = generateSequence(listOf(root)) { views -> views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null } }
            .flatten().firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
            ?: throw AssertionError("no view \"$text\"")
        view.performClick()
        Screen.waitUntil(300) { false }
    }

    /** Taps the Compose element whose (merged) text contains [text]. */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** Taps the Compose element under [root] (a dialog's window, say) whose text contains [text]. */
    fun tap(root: View, text: String) {
        val node = nodes(root).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
        } ?: throw AssertionError("nothing to tap with \"$text\": ${texts(root)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.waitUntil(300) { false }
    }

    /** Types [text] into the Compose text field labelled [label]. */
    fun type(activity: Activity, label: String, text: String) {
        val node = nodes(activity.window.decorView).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.SetText) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { label in it.text }
        } ?: throw AssertionError("no field \"$label\": ${texts(activity)}")
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    private fun nodes(view: View): List<SemanticsNode> = composeRoots(view).flatMap {
        it.measureAndLayoutForTest()
        it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun composeRoots(view: View): List<ViewRootForTest> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf<ViewRootForTest>()
        if (view is ViewRootForTest) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) out += composeRoots(view.getChildAt(i))
        return out
    }
}
