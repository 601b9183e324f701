/*
 * Creates threads that all share one fixed name and the given daemon flag.
 */
package app.threads

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(
    private val threadName: String,
    private val daemon: Boolean
): ThreadFactory {

    override fun newThread(r: Runnable): Thread = Thread(r, threadName).apply {
        isDaemon = daemon
    }
}
