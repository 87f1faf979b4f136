package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.DisposableEffectResult

/** The effect UiSetup returns when no Activity was found: no window was changed, so nothing is put back. */
class EffectHandle(val kind: Int) : DisposableEffectResult {
    override fun dispose() = Unit
}
