/*
 * Suspends until the wrapped Deferred completes, then returns its value or rethrows its failure.
 */
package app.ad

import kotlinx.coroutines.Deferred

/**
 * 挂起等待 Deferred 结果并返回。
 */
class SuspendRunner(private val deferred: Deferred<Any?>) {
    suspend operator fun invoke() = deferred.await()
}
