package tracking

import app.events.EventReporter
import app.support.eventName

/**
 * Reports one agent-page action as event 5006: "<name of 5006>: action=<name>" with ",<extra>"
 * added when extra is not blank.
 */
fun trackEvent(reporter: EventReporter, name: String, extra: String) {
    val detail = if (extra.isBlank()) "action=$name" else "action=$name,$extra"
    reporter.trackEvent(5006, eventName(5006) + ": " + detail)
}

/** trackEvent under the name the agent pages' click lambdas use. */
object EventLogger {
    fun log(reporter: EventReporter, name: String, extra: String) = trackEvent(reporter, name, extra)
}
