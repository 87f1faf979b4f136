package com.zq.zqbao.feature.fuli

import app.wechat.WechatMerchantTransferResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects WeChat's merchant-transfer results on the account detail page ([kind] 1): a confirmation
 * the user came back from changes a pending withdraw's row, so the balances and the cash tab reload.
 */
internal class NovelChapterList(
    private val viewModel: FuliAccountDetailViewModel,
    private val kind: Int,
) : FlowCollector<WechatMerchantTransferResult> {
    override suspend fun emit(value: WechatMerchantTransferResult) {
        viewModel.loadWithdrawConfig()
        viewModel.loadAccountFlow(1, 1, true)
    }
}
