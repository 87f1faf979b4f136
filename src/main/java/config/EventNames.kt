package config

/** The event table's names under the novel ViewModel's name for it (app.support.eventName). */
object EventNames {
    fun nameOf(eventType: Int): String = app.support.eventName(eventType)
}
