package com.solnoza.xfxsjsb.feature.main

import androidx.compose.runtime.DisposableEffectResult
import com.solnoza.xfxsjsb.MainActivity

/**
 * The main page's background-music effect (ComposeActionHandler kind 8): with [isPlay] the activity's music starts,
 * and leaving the effect pauses it; without it nothing plays.
 */
class BgMusicEffect(private val isPlay: Boolean, private val activity: MainActivity) : DisposableEffectResult {
    init {
        if (isPlay) activity.bgMusicManager.start()
    }

    override fun dispose() {
        if (isPlay) activity.bgMusicManager.pause()
    }
}
