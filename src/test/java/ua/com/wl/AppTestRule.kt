package ua.com.wl

import androidx.work.impl.WorkManagerImpl
import org.junit.rules.ExternalResource
import ua.com.wl.stubs.StubServer

/**
 * Starts the stand-in server on the port that the app's settings name, and after each test lets the
 * next App.onCreate initialize WorkManager again (Robolectric keeps static state between tests).
 */
class AppTestRule : ExternalResource() {

    lateinit var server: StubServer

    override fun before() {
        server = try {
            StubServer.start(PORT)
        } catch (e: IllegalStateException) {
            // after() won't run: the next test's App must still be able to initialize WorkManager.
            WorkManagerImpl.setDelegate(null)
            throw e
        }
    }

    override fun after() {
        server.stop()
        WorkManagerImpl.setDelegate(null)
        // Else the next App's WorkManager.initialize takes up this one again, whose workers come
        // from this App's object graph (its stores, its session).
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    companion object {
        const val PORT = 18080
    }
}
