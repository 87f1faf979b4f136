/*
 * Reports a failed feed display to MineViewModel with the token this callback was created for,
 * then logs the code and message. Success and completion do nothing.
 */
package com.zq.zqbao.feature.caipumine

import app.ad.AdCallback

import com.zq.zqbao.debug.DebugLog

class MineFeedCallback(
    private val viewModel: MineViewModel,
    private val token: Long
) : AdCallback {
    override fun onSuccess() = Unit
    override fun onFail(code: Int, msg: String) {
        viewModel.resetIfStale(token)
        DebugLog.w("我的页信息流展示失败: code=$code, msg=$msg")
    }
    override fun onComplete() = Unit
}
