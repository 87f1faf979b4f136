/*
 * Collects wechatManager.authResults into a WechatAuthCollector for the view model, and reset
 * suspends while that runs.
 */
package com.zq.zqbao.feature.fuli

class StateResetAction(
    private val viewModel: FuliWithdrawViewModel,
) {

    suspend fun reset() {
        val errorChannel = viewModel.wechatManager.authResults
        errorChannel.collect(
            WechatAuthCollector(viewModel, 0)
        )
    }

}
