/*
 * Adapts FeedbackFormViewModel.loadCategories to the (scope, continuation) shape of a launch
 * block; the scope goes unused.
 */
package com.zq.zqbao.feature.feedback

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Launch block that loads the feedback form's categories ([FeedbackFormViewModel.loadCategories]). */
class LoadCategoriesCoroutine(
    private val viewModel: FeedbackFormViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts the call on the given continuation without dispatching, returning its result or
     * COROUTINE_SUSPENDED when it suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (suspend { viewModel.loadCategories() }).startCoroutineUninterceptedOrReturn(continuation)
}
