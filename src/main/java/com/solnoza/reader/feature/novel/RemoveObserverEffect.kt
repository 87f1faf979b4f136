package com.solnoza.reader.feature.novel

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Disposal of a lifecycle effect: the observer registered on [owner] is removed ([kind] tells the effects apart). */
class RemoveObserverEffect(
    private val kind: Int,
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
