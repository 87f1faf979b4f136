package com.zq.zqbao.feature.splash

import kotlinx.coroutines.CoroutineScope

/** The splash ad's load is over and it shows (the novel AdLoadCallback, kind 2): [vm] marks the ad loaded. */
class SplashLoadJob(private val vm: SplashViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.adLoaded = true
    }
}
