package com.zq.zqbao.feature.fuli

import android.app.Activity
import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlinx.coroutines.CoroutineScope

/** Where the reserve's rewarded video comes from when its preload brought no placement ([ReservePreloadTask]). */
typealias RedbagRainSuspendAction = suspend () -> AdPlacementData?

/** Shows the reserve's loaded rewarded video ([ReservePreloadTask]); true once the reward was earned. */
fun AutoScrollEffect(host: FuliReserveViewModel, activity: Activity): suspend CoroutineScope.() -> Boolean = {
    host.advHelper.showRewarded(activity)
}
