package analytics

/** The UI states by name, as the pages' dispose reports them: [track] with no value clears the state of [key]. */
object AnalyticsTracker {
    fun track(key: String) = TalkingDataUtil.trackState(key, null)
}
