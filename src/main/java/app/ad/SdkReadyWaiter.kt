package app.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Suspends until the ad SDK's start callback has reported success (AdSdkState.sdkStateFlow). */
class SdkReadyWaiter : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        AdSdkState.sdkStateFlow.first { it }
        return true
    }
}
