package events

import kotlinx.coroutines.flow.MutableSharedFlow

/** An app-wide event on [AppEventBus]. */
sealed interface AppEvent {
    /** The privacy agreement is not agreed yet and has to be shown. */
    data object PrivacyRequired : AppEvent
}

/** App-wide events; the main screen collects them (StateSyncCoroutine). */
object AppEventBus {
    val events = MutableSharedFlow<AppEvent>(extraBufferCapacity = 1)
}
