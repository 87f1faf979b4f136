package app.events

import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Events reach /api/app/user-event/batch in a batch of 20 at once, and the rest on the timer's tick. */
@RunWith(RobolectricTestRunner::class)
class EventBatchTest {
    private val server = StubServer().start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    private fun sent(reason: String) = synchronized(server.events) { server.events.count { it.get("flushReason")?.asString == reason } }

    private fun waitUntil(millis: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue("timed out", done())
    }

    @Test
    fun eventsAreFlushedBySizeAndByTimer() {
        val guest = backend.signInAsGuest()
        val reporter = EventReporter(backend.api, backend.prefs)

        repeat(23) { reporter.trackEvent(1003, "进入: page=main") }
        // The 20th event fills a batch, sent at once; the 3 left wait for the timer.
        waitUntil(5_000) { sent("batch_size") == 20 }
        assertEquals(0, sent("timer"))
        waitUntil(20_000) { sent("timer") == 3 }
        assertEquals(23, synchronized(server.events) { server.events.map { it.get("eventId").asString }.toSet().size })
        assertEquals(guest.user.id, server.events.first().get("userId").asInt)
    }
}
