/*
 * Acts as a Compose DisposableEffect body that tracks whether the banner container in viewState is
 * attached to a window. It registers a BannerAttachListener built from attachedState and token on
 * that view. It also seeds attachedState with the view's current attachment, because the listener
 * only reacts to later attach and detach events.
 */
package com.solnoza.reader.feature.novel

import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class AttachListenerEffect(
    val viewState: MutableState<FrameLayout?>,
    val token: Long,
    val attachedState: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // When no container has been stored yet, no listener is registered and a handle without a
        // view is returned.
        val view: View = this.viewState.value ?: return RewardAdDisposable(2)
        val listener = BannerAttachListener(attachedState, this.token)
        view.addOnAttachStateChangeListener(listener)
        this.attachedState.value = view.isAttachedToWindow
        return DisposableEffectHandle(0, view, listener)
    }
}
