package app.analytics

import tracking.trackEvent

/** Reports a named event with its extra through an event reporter (the agent wallet's back, ActionRunner kind 10). */
object EventReporter {
    @JvmStatic
    fun report(reporter: app.events.EventReporter, name: String, extra: String) = trackEvent(reporter, name, extra)
}
