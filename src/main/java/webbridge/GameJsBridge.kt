/*
 * Exposes native services to a game page in a web view through @JavascriptInterface methods, and
 * turns ad outcomes back into JSON for the page's callbacks. Calls that touch the UI or ads are
 * posted to the web view as UiActionTask, RewardRequestTask or AdRequestTask objects, which read
 * this bridge's public fields and report through jsCallHelper. Reward requests first set
 * rewardFlowCallback to true and dispatch a gameRewardAdRequested event. Later results go through
 * the companion helpers, whose AtomicBoolean check lets callers sharing one flag answer a callback
 * at most once. Storage and info getters catch exceptions and return an empty string or "{}".
 */
package webbridge

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.webkit.JavascriptInterface

import app.ad.AdType

import ad.interstitial.GameAdController

import placement.AdMediaType
import placement.isPlacementSupported

import app.settings.AppPreferences
import settings.BookCoverState
import settings.FeedState
import settings.RankingBook
import settings.SensorServiceHolder
import settings.UserNameHolder

import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.feature.game.GameWebView

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import org.json.JSONObject

/**
 * Every constructor value is public so the task and callback classes can reach it. The bridge
 * holds no mutable state of its own.
 */
internal class GameJsBridge(
    val context: Context,
    val handler: GameWebView,
    val game: Game,
    val prefs: AppPreferences,
    val adManager: GameAdController,
    val jsCallHelper: JsCallbackSender,
    val rewardFlowCallback: (Boolean) -> Unit,
    val onClosePage: () -> Unit,
    val onOpenUrl: (String) -> Unit
) {

    // ========== 工具方法 ==========

    fun buildRewardJson(
        requestId: String,
        itemId: String,
        error: String?,
        rewarded: Boolean,
        legacy: Boolean
    ): JSONObject {
        // success and rewarded both mirror rewarded, and flowType and adUsage come from the
        // current game. legacy is written only when true, and error only when non-blank, so a null
        // error leaves the key out.
        return JSONObject().apply {
            put("success", rewarded)
            put("rewarded", rewarded)
            put("type", "reward")
            put("requestId", requestId)
            put("itemId", itemId)
            put("flowType", game.flowType)
            put("adUsage", game.adUsage)
            if (legacy) put("legacy", true)
            if (!error.isNullOrBlank()) put("error", error)
        }
    }

    companion object {
        /**
         * compareAndSet lets only the first caller through, so a later error or close on the same
         * flag sends nothing. The JSON is marked legacy, and a blank callback name is still sent.
         */
        fun sendResultOnce(
            callbackName: String,
            requestId: String,
            itemId: String,
            error: String?,
            responded: AtomicBoolean,
            bridge: GameJsBridge,
            rewarded: Boolean
        ) {
            if (responded.compareAndSet(false, true)) {
                val json = bridge.buildRewardJson(requestId, itemId, error, rewarded, true).toString()
                bridge.jsCallHelper.invokeCallback(callbackName, json)
            }
        }

        fun sendResultIfPending(
            callbackName: String,
            requestId: String,
            itemId: String,
            error: String,
            responded: AtomicBoolean,
            bridge: GameJsBridge,
            rewarded: Boolean
        ) {
            // Unlike sendResultOnce, a blank callback name short-circuits before compareAndSet.
            // The send is skipped and the flag stays false.
            if (callbackName.isNotBlank() && responded.compareAndSet(false, true)) {
                val json = bridge.buildRewardJson(requestId, itemId, error, rewarded, false).toString()
                bridge.jsCallHelper.invokeCallback(callbackName, json)
            }
        }

        /**
         * rewarded is added only for type "reward". For example, ("banner", "no fill", false)
         * yields {"success":false,"type":"banner","error":"no fill"}.
         */
        fun buildResultJson(
            type: String,
            error: String?,
            success: Boolean
        ): String {
            return JSONObject().apply {
                put("success", success)
                put("type", type)
                if (type == "reward") {
                    put("rewarded", success)
                }
                if (!error.isNullOrBlank()) {
                    put("error", error)
                }
            }.toString()
        }
    }

    // ========== 系统级 ==========

    @JavascriptInterface
    fun showToast(message: String) {
        // JavaScript interface calls arrive on a background thread, so the toast is posted to the
        // web view as UiActionTask kind 0 carrying the text.
        handler.post(UiActionTask(this, message, 0))
    }

    @JavascriptInterface
    fun openUrl(url: String) {
        // Same task class; kind 1 carries the URL instead of toast text.
        handler.post(UiActionTask(this, url, 1))
    }

    @JavascriptInterface
    fun closePage() {
        handler.post { onClosePage() }
    }

    @JavascriptInterface
    fun vibrate(duration: String) {
        try {
            // A non-numeric duration such as "abc" falls back to 100 ms.
            val ms = duration.toLongOrNull() ?: 100L
            val sdkVersion = Build.VERSION.SDK_INT
            // API 31 and up gets the vibrator from VibratorManager. API 26 to 30 uses
            // VibrationEffect on the older service, and earlier versions use the plain millisecond
            // call.
            if (sdkVersion >= Build.VERSION_CODES.S) {
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (sdkVersion >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(ms)
                }
            }
        } catch (e: Exception) {
            // 震动失败时忽略
        }
    }

    // ========== 广告 ==========

    @JavascriptInterface
    fun requestRewardAdV2(payloadJson: String) {
        // A blank or malformed payload becomes an empty object, so every field takes its default.
        val payload = try {
            JSONObject(payloadJson.ifBlank { "{}" })
        } catch (_: Exception) {
            JSONObject()
        }
        val requestId = payload.optString("requestId", "")
        // itemId is tried first, then sceneId, and the result is trimmed. For example,
        // {"sceneId":" lvl2 "} gives "lvl2", and a payload with neither key gives default_unlock.
        val itemId = payload.optString("itemId", payload.optString("sceneId", ""))
            .trim()
            .ifBlank { "default_unlock" }
        val callback = payload.optString("callback", "")

        // Marks the reward flow as active before the event and the posted task. The reward error
        // callbacks set it back to false.
        rewardFlowCallback.invoke(true)

        jsCallHelper.dispatchEvent(
            "gameRewardAdRequested",
            JSONObject().apply {
                put("requestId", requestId)
                put("itemId", itemId)
                put("callback", callback)
                put("flowType", game.flowType)
                put("gameId", game.id)
            }
        )

        // Passes kind 0 here, while the V1 method requestRewardAd passes kind 1.
        handler.post(RewardRequestTask(this, requestId, itemId, callback, 0))
    }

    @JavascriptInterface
    fun requestRewardAd(sceneId: String, callback: String) {
        // V1 has no separate request id, so the trimmed callback name serves as requestId, while
        // the untrimmed name is kept as the callback.
        val itemId = sceneId.trim().ifBlank { "default_unlock" }
        val requestId = callback.trim()

        rewardFlowCallback.invoke(true)

        // 上报激励广告请求事件
        jsCallHelper.dispatchEvent(
            "gameRewardAdRequested",
            JSONObject().apply {
                put("requestId", requestId)
                put("itemId", itemId)
                put("callback", callback)
                put("flowType", game.flowType)
                put("gameId", game.id)
                put("legacy", true) // 标记为 V1 接口
            }
        )

        handler.post(RewardRequestTask(this, requestId, itemId, callback, 1))
    }

    /**
     * 请求横幅广告
     * @param sceneId 广告场景ID
     * @param containerId 容器元素ID（保留兼容，目前未使用）
     * @param callback 回调函数名
     */
    @JavascriptInterface
    fun requestBannerAd(sceneId: String, containerId: String, callback: String) {
        // containerId is not passed on. Kind 0 makes AdRequestTask show a banner.
        handler.post(AdRequestTask(this, sceneId, callback, 0))
    }

    @JavascriptInterface
    fun closeAd(adType: String) {
    }

    @JavascriptInterface
    fun isAdReady(adType: String): String {
        // Returns "true" or "false" as a string. A type counts as ready when adHelper reports that
        // ad ready or adTakuAdHelper supports the placement. Matching is trimmed and
        // case-insensitive, so " Reward " maps to REWARDED, and an unknown name such as "video"
        // gives "false".
        val adHelper = adManager.adHelper
        val adTakuAdHelper = adManager.adTakuAdHelper
        return when (adType.trim().lowercase()) {
            "interstitial", "fullscreen" -> {
                val ready = adHelper.isAdReady(AdType.INTERSTITIAL)
                (ready || adTakuAdHelper.isPlacementSupported(AdMediaType.INTERSTITIAL)).toString()
            }
            "rewarded", "reward", "reward_video" -> {
                val ready = adHelper.isAdReady(AdType.REWARDED)
                (ready || adTakuAdHelper.isPlacementSupported(AdMediaType.REWARDED)).toString()
            }
            "banner" -> {
                val ready = adHelper.isAdReady(AdType.BANNER)
                (ready || adTakuAdHelper.isPlacementSupported(AdMediaType.BANNER)).toString()
            }
            else -> "false"
        }
    }

    /**
     * 请求全屏广告（插屏广告）
     * @param sceneId 广告场景ID
     * @param callback 回调函数名
     */
    @JavascriptInterface
    fun requestInterstitialAd(sceneId: String, callback: String) {
        // Kind 1 makes AdRequestTask run the interstitial path.
        handler.post(AdRequestTask(this, sceneId, callback, 1))
    }

    // ========== 数据与设备信息 ==========

    @JavascriptInterface
    fun getUserToken(): String {
        // A null token is returned as an empty string.
        return prefs.getToken() ?: ""
    }

    @JavascriptInterface
    fun isLoggedIn(): String {
        // True only when the token is neither null nor empty.
        return (!prefs.getToken().isNullOrEmpty()).toString()
    }

    @JavascriptInterface
    fun getData(key: String): String {
        return try {
            // getData, saveData and removeData share the private game_bridge_data file. A missing
            // key reads as an empty string.
            context.getSharedPreferences("game_bridge_data", Context.MODE_PRIVATE)
                .getString(key, "") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JavascriptInterface
    fun saveData(key: String, value: String) {
        try {
            // apply commits to memory at once and writes to disk asynchronously, so this returns
            // before the file is written.
            context.getSharedPreferences("game_bridge_data", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply()
        } catch (e: Exception) {
            // 写入失败时忽略
        }
    }

    @JavascriptInterface
    fun removeData(key: String) {
        try {
            context.getSharedPreferences("game_bridge_data", Context.MODE_PRIVATE)
                .edit().remove(key).apply()
        } catch (e: Exception) {
            // 删除失败时忽略
        }
    }

    @JavascriptInterface
    fun getAppVersion(): String {
        return try {
            // A null versionName or a lookup failure both yield an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JavascriptInterface
    fun getDeviceInfo(): String {
        return try {
            // Width and height are in pixels from the app's display metrics.
            val metrics = context.resources.displayMetrics
            JSONObject().apply {
                put("brand", Build.BRAND)
                put("model", Build.MODEL)
                put("osVersion", Build.VERSION.RELEASE)
                put("sdkVersion", Build.VERSION.SDK_INT)
                put("screenWidth", metrics.widthPixels)
                put("screenHeight", metrics.heightPixels)
                put("density", metrics.density)
            }.toString()
        } catch (e: Exception) {
            "{}"
        }
    }

    @JavascriptInterface
    fun getUserInfo(): String {
        return try {
            JSONObject().apply {
                // Each holder runs under runBlocking, which blocks the calling bridge thread until
                // its value is produced. A null result becomes an empty string, while userId is
                // read from prefs directly.
                put("uid", runBlocking(EmptyCoroutineContext, SensorServiceHolder(prefs, null)) ?: "")
                put("name", runBlocking(EmptyCoroutineContext, UserNameHolder(prefs, null)) ?: "")
                put("userId", prefs.getUserId())
                put("account", runBlocking(EmptyCoroutineContext, RankingBook(prefs, null)) ?: "")
                put("avatar", runBlocking(EmptyCoroutineContext, FeedState(prefs, null)) ?: "")
                put("code", runBlocking(EmptyCoroutineContext, BookCoverState(prefs, null)) ?: "")
            }.toString()
        } catch (e: Exception) {
            "{}"
        }
    }

    // ========== 音效与事件 ==========

    @JavascriptInterface
    fun playSound(soundType: String) {
        // 预留接口
    }

    @JavascriptInterface
    fun gameStart(gameId: String) {
        // 预留接口
    }

    @JavascriptInterface
    fun gameEnd(gameId: String, score: String) {
        // 预留接口
    }

    @JavascriptInterface
    fun gameEvent(eventName: String, data: String) {
        // 预留接口
    }

}
