/*
 * Handles the result of a rewarded-video preload for one code id. Either result clears the
 * activity's preloading flag, success also records the code id as preloaded, and both outcomes log
 * the reason.
 */
package app.di

import ad.AdLoadListener
import com.solnoza.xfxsjsb.MainActivity
import com.zq.zqbao.util.AppLogger

/**
 * 激励视频预加载回调
 */
class IncentiveVideoPreloadCallback(
    private val activity: MainActivity,
    private val codeId: String,
    private val reason: String
) : AdLoadListener {
    override fun onSuccess() {
        activity.isRewardPreloading = false
        activity.preloadedRewardCodeId = codeId
        AppLogger.log("主入口激励视频预加载成功: codeId=$codeId reason=$reason")
    }

    override fun onFail(code: Int, msg: String) {
        activity.isRewardPreloading = false
        AppLogger.log("主入口激励视频预加载失败: code=$code, msg=$msg, codeId=$codeId reason=$reason")
    }

    override fun onComplete() {
    }
}
