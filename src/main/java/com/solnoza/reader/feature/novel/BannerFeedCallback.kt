/*
 * Routes an ad SDK's success and failure callbacks back into NovelViewModel for one of two ad
 * slots, chosen by which constructor built the object. The banner constructor stores a
 * BannerAdState and its FrameLayout container, while the feed constructor stores a
 * GoodBooksFeedAdState and a feed key string, both in the untyped state and target fields. Each
 * callback casts those fields back according to mode and logs the outcome. On failure, it tells
 * the view model to cancel or finish the request that token identifies.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdCallback
import android.widget.FrameLayout

/** Mode 0 handles the good-books feed ad, mode 1 the novel banner ad. */
class BannerFeedCallback : AdCallback {
    val mode: Int
    val token: Long
    /**
     * Holds a BannerAdState when mode is 1 and a GoodBooksFeedAdState when mode is 0; every cast
     * in the callbacks relies on this pairing, as does the matching type of target.
     */
    val state: Any
    val target: Any
    val viewModel: NovelViewModel

    constructor(token: Long, state: BannerAdState, container: FrameLayout, viewModel: NovelViewModel) {
        mode = 1
        this.token = token
        this.state = state
        this.target = container
        this.viewModel = viewModel
    }

    constructor(state: GoodBooksFeedAdState, feedKey: String, viewModel: NovelViewModel, token: Long) {
        mode = 0
        this.state = state
        this.target = feedKey
        this.viewModel = viewModel
        this.token = token
    }

    override fun onComplete() = Unit

    override fun onFail(code: Int, msg: String) {
        when (mode) {
            0 -> {
                val feedKey = target as String
                "好书推荐信息流展示失败: sceneId=${(state as GoodBooksFeedAdState).sceneId}, feedKey=$feedKey, code=$code, msg=$msg".also(Trace::e)
                viewModel.cancelFeedRequest(token, feedKey)
            }
            else -> {
                "小说Banner展示失败: code=$code, msg=$msg".also(Trace::e)
                val bannerState = state as BannerAdState
                viewModel.logAdEvent(
                    "Banner广告展示失败",
                    "小说广告",
                    extras = mapOf("sceneId" to bannerState.sceneId, "code" to code, "reason" to msg)
                )
                // Passing false closes this banner request as unsuccessful; the token tells the
                // view model which request to finish.
                viewModel.finishBannerRequest(token, false)
            }
        }
    }

    override fun onSuccess() {
        when (mode) {
            0 -> "好书推荐信息流展示成功: sceneId=${(state as GoodBooksFeedAdState).sceneId}, feedKey=${target as String}".also(Trace::i)
            else -> {
                val bannerState = state as BannerAdState
                val childCount = (target as FrameLayout).childCount
                "小说Banner展示成功: token=$token, scene=${bannerState.sceneId}, childCount=$childCount".also(Trace::i)
                viewModel.logAdEvent(
                    "Banner广告展示成功",
                    "小说广告",
                    extras = mapOf("sceneId" to bannerState.sceneId, "requestToken" to token)
                )
            }
        }
    }
}
