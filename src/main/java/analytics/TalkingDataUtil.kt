package analytics

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/** The UI states the app reports by name (the game page's "game_reward_ad" confirm state). */
object TalkingDataUtil {
    private val states = ConcurrentHashMap<String, Boolean>()

    /** Records [value] as the current state of [key]; null clears it. */
    fun trackState(key: String, value: Boolean?) {
        if (value == null) states.remove(key) else states[key] = value
        Log.d("TalkingData", "state $key=$value")
    }

    /** Clears the state of [key]. */
    fun clearState(key: String) {
        states.remove(key)
    }
}
