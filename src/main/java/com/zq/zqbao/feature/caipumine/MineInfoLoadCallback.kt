/*
 * Ad callback tied to one load request by its version token. A success is applied only while that
 * token still equals the view model's version, so a newer request's state is never overwritten by
 * an older one. Failures go to resetIfStale with the token, and completion does nothing.
 */
package com.zq.zqbao.feature.caipumine

import app.ad.AdCallback
import com.zq.zqbao.util.AppLogger

class MineInfoLoadCallback(
    private val token: Long,
    private val viewModel: MineViewModel,
    private val codeId: String,
) : AdCallback {
    override fun onFail(code: Int, msg: String) {
        viewModel.resetIfStale(token)
        AppLogger.w("我的页信息流加载失败: code=$code, msg=$msg")
    }

    override fun onSuccess() {
        // Ignore results of an outdated load request
        if (token != viewModel.version) return
        // The new status carries this token, so later readers can tell which request produced it.
        viewModel.reviewStatus.value = ReviewStatus(false, true, token)
        AppLogger.d("我的页信息流加载成功，等待容器展示: codeId=$codeId")
    }

    override fun onComplete() = Unit
}
