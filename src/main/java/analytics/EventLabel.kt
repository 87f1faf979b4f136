package analytics

/** The name of event [eventType] in the event table, which the reports of the double-reward taps start with. */
fun eventLabel(eventType: Int): String = config.EventNames.nameOf(eventType)
