package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.DisposableEffectResult

/** A welfare effect's empty onDispose ([FuliActionFunction] kind 7): nothing to undo. */
class FuliEffectDisposable(val kind: Int) : DisposableEffectResult {
    override fun dispose() = Unit
}
