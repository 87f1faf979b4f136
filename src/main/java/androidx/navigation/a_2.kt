package androidx.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel
import com.zq.zqbao.feature.walker.WalkerViewModel

/**
 * A page's lifecycle observer (R8's name), one class for every page (kind): kind 4 pauses a running red-packet
 * round when its page goes to the background (the exit confirmation, from which the round goes on); kind 5
 * hands the walk page's events to its view model.
 */
class a_2(private val target: Any?, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            4 -> if (event == Lifecycle.Event.ON_PAUSE) (target as FuliRedbagRainViewModel).requestExitConfirm()
            5 -> (target as WalkerViewModel).onLifecycleEvent(event)
        }
    }
}
