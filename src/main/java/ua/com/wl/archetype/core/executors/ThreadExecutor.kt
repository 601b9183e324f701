/*
 * Executor type with two helpers. One factory names new threads android_0, android_1 and so on
 * from a running counter. One worker runs each task at once on the caller's thread and skips a
 * null one.
 */
package ua.com.wl.archetype.core.executors

import java.util.concurrent.Executor
import java.util.concurrent.ThreadFactory

interface ThreadExecutor : Executor {

    class JobThreadFactory : ThreadFactory {
        private var threadCount = 0

        override fun newThread(runnable: Runnable?): Thread =
            Thread(runnable, "android_${threadCount++}")
    }

    class DefaultWorker : ThreadExecutor {
        override fun execute(runnable: Runnable?) {
            runnable?.run()
        }
    }
}
