package com.zq.zqbao.feature.walker

import androidx.compose.runtime.DisposableEffectResult

/** A walker effect's empty onDispose (built by fuli's FuliActionFunction kind 17): nothing to undo. */
class WalkerEffectHandle : DisposableEffectResult {
    override fun dispose() = Unit
}
