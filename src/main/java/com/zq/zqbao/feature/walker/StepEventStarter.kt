/*
 * Sends each WeChat auth result into the collector's else branch, which handles walker-scene
 * callbacks.
 */
package com.zq.zqbao.feature.walker

/**
 * 收集微信授权回调，交给 WalkerEventCollector 处理。
 */
class StepEventStarter(private val viewModel: WalkerViewModel) {
    suspend fun start() {
        viewModel.wechatManager.authResultsRef.collect(WalkerEventCollector(viewModel, 2))
    }
}
