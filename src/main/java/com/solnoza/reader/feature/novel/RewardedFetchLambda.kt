/*
 * Wraps a single fetchRewardedPlacement call as a one-argument suspend lambda, which
 * RewardedChestAction passes as waitLoaded. invoke builds a fresh copy each time, so every call
 * starts at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solnoza.reader.feature.novel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class RewardedFetchLambda(
    private val viewModel: NovelViewModel,
    private val type: Int,
    private val codeId: String,
    private val token: String,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Continuation<Any?>) -> Any? {
    private var label = 0

    override fun create(completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return RewardedFetchLambda(viewModel, type, codeId, token, completion as Continuation<Any?>) as kotlin.coroutines.Continuation<Unit>
    }

    override fun invoke(completion: kotlin.coroutines.Continuation<Any?>): Any? {
        return (create(completion) as RewardedFetchLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (this.label != 0) {
            if (this.label != 1) {
                // Any label other than 0 or 1 means a resume arrived without invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return result.getOrThrow()
        }
        result.getOrThrow()
        // Label 1 is set before the call. If fetchRewardedPlacement suspends, the later resume
        // then returns its result instead of fetching again.
        this.label = 1
        return viewModel.fetchRewardedPlacement(type, codeId, token, this)
    }
}
