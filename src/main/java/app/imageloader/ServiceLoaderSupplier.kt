/*
 * Lazily supplies either the shared image loader or fetcher registrations built from
 * service-loaded targets, chosen by index. Index 1 sorts the fetcher targets and turns each one
 * into a pair of a factory and the FetcherInput class. Any other index sorts the secondary targets
 * and returns an empty list only when there are none.
 */
package app.imageloader

import components.LambdaFactory
import creators.CreatorFunction
import loader.ImageLoaderApi
import loader.LoaderHolder
import services.ServiceLoaders

public class ServiceLoaderSupplier(@JvmField val index: Int) : Function0<Any?> {

    public override fun invoke(): Any? {
        return when (index) {
            // Index 0 forces the shared lazy loader.
            0 -> LoaderHolder.lazyLoader.value as ImageLoaderApi
            1 -> {
                val targets = (ServiceLoaders.fetcherTargets.value as List<*>).sortedWith(TargetComparator(0))
                val result = ArrayList<Any>()
                val size = targets.size
                for (i in 0 until size) {
                    // A null entry throws a NullPointerException before any pair is built.
                    if (targets[i] == null) {
                        throw NullPointerException("null cannot be cast to non-null type coil3.util.FetcherServiceLoaderTarget<kotlin.Any>")
                    }
                    // Every target yields the same kind of pair, a fresh factory over
                    // CreatorFunction(9) with the FetcherInput class.
                    val factory = LambdaFactory(CreatorFunction(9))
                    val type = FetcherInput::class
                    result.add(Pair(factory, type))
                }
                result
            }
            else -> {
                val targets = (ServiceLoaders.secondaryTargets.value as List<*>).sortedWith(TargetComparator(1))
                val result = ArrayList<Any>()
                // Any loaded target fails the cast to the expected type.
                if (targets.size > 0) {
                    targets[0]!!
                    throw ClassCastException()
                }
                result
            }
        }
    }
}
