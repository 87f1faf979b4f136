/*
 * Runs LazyListState.scrollToItem for a fixed index as a two-argument suspend lambda with a scope
 * receiver. invoke builds a fresh copy and starts it at label 0. The scroll runs directly on the
 * caller's thread, and the lambda either finishes at once or suspends and later resumes at label
 * 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ScrollToItemAction(
    private val state: LazyListState,
    private val index: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScrollToItemAction(state, index, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ScrollToItemAction).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                // A failed start result is rethrown before any scrolling.
                result.getOrThrow()
                this.label = 1
                // Resumes this continuation with label 1 once the scroll finishes
                if (suspend { state.scrollToItem(index) }
                        .startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === COROUTINE_SUSPENDED
                ) {
                    // The suspended marker is passed up so the caller waits for the resume.
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            1 -> {
                // On resume, a failed scroll is rethrown here; otherwise the lambda completes with
                // Unit.
                result.getOrThrow()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
