/*
 * Creates threads that all share one fixed name and the daemon flag given at construction.
 */
package support

import java.util.concurrent.ThreadFactory

class NamedDaemonThreadFactory(
    val threadName: String,
    val daemon: Boolean
) : ThreadFactory {
    override fun newThread(runnable: Runnable): java.lang.Thread {
        val thread = java.lang.Thread(runnable, threadName)
        thread.isDaemon = daemon
        return thread
    }
}
