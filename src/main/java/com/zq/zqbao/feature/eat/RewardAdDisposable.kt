package com.zq.zqbao.feature.eat

import androidx.compose.runtime.DisposableEffectResult

/** An eat reward effect's empty onDispose (kinds 1 and 2, built by fuli's FuliActionFunction): nothing to undo. */
class RewardAdDisposable(val kind: Int) : DisposableEffectResult {
    override fun dispose() = Unit
}
