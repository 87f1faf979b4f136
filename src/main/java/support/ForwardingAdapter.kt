package support

import com.solnoza.xfxsjsb.MainActivity
import androidx.core.splashscreen.SplashScreen
import okhttp3.Call
import okhttp3.EventListener

/**
 * One class serves many single-method callbacks. Each override casts target to the type that
 * callback expects, so a target of the wrong type throws ClassCastException when that callback is
 * called. The library callbacks R8 merged in (media3, health, Room, WorkManager, constraintlayout,
 * activity-compose, Material and Guava bodies; nothing builds them) are dropped.
 */
class ForwardingAdapter(
    val target: Any?,
    val kind: Int
) : EventListener.Factory, SplashScreen.KeepOnScreenCondition {
    /**
     * Every call gets the same listener instance, so that listener is shared across all calls.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun shouldKeepOnScreen(): Boolean {
        // The splash stays up until readyState holds true, and a null value there throws on the
        // Boolean cast.
        return !((target as MainActivity).readyState.value as Boolean)
    }
}
