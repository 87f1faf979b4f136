package com.solnoza.reader.feature.novel

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * A rewarded video's close listener for a suspended caller (kind 4: the game's rewarded video): the
 * first close resumes [continuation] with whether the reward was earned; [done] is shared with the
 * caller's other callbacks, so only one of them resumes it.
 */
class NovelCloseListener(
    private val done: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(rewarded: Boolean) {
        if (done.compareAndSet(false, true) && continuation.isActive) continuation.resume(rewarded)
    }
}
