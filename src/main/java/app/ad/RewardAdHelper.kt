/*
 * Maps reward placements between numeric type codes and string names, and launches the reward
 * overlay activity. placementName turns a code into a flow name, parseRewardType turns a placement
 * string into a code, and resolvePlacement combines both with an override, a flow string and an
 * alias into one AdResult. Every overlay function builds an intent for AdRewardOverlayActivity
 * with an integer mode extra. showRewardOverlay records each display in RewardCache, and
 * showRecordedOverlay claims a session's amount from it.
 */
package app.ad

import android.content.Context
import android.content.Intent
import com.zq.zqbao.ad.AdRewardOverlayActivity
import java.util.Locale

/**
 * 激励视频公共辅助函数
 */
object RewardAdHelper {
    /** A loaded ad as the chain's load callbacks hand it on. */
    interface IRewardAd

    /**
     * Returns the flow name for a reward type code; any code not listed, including 0 and
     * negatives, falls back to "ad_reward", the same name as code 1.
     */
    fun placementName(type: Int): String {
        return when (type) {
            1 -> "ad_reward"
            7 -> "redbag_reward"
            12 -> "reserve"
            17 -> "watch_video"
            47 -> "eat_makeup_ad"
            66 -> "sign_ad_reward"
            130 -> "game_reward"
            14 -> "video_streak_3"
            15 -> "video_streak_5"
            20 -> "redbag_interstitial_reward"
            21 -> "chest_reward_video"
            50 -> "caipu_home_draw_feed_ad_reward"
            51 -> "caipumine_feed_ad_reward"
            107 -> "spin_ad_reward"
            108 -> "flip_card_reward"
            23 -> "withdraw_ad"
            24 -> "reserve_claim_ad"
            25 -> "redbag_rain_reward"
            31 -> "question_answer_reward"
            32 -> "question_ad_reward"
            33 -> "walker_reward"
            34 -> "sleep_reward"
            35 -> "eat_meal"
            42 -> "agent_invite_reward"
            43 -> "desktop_widget_reward"
            44 -> "shopping_reward"
            71 -> "novel_read_reward"
            72 -> "novel_ad_banner"
            73 -> "novel_ad_interstitial"
            74 -> "novel_ad_draw"
            else -> "ad_reward"
        }
    }

    /**
     * Trims the text and lowercases it with the root locale, so " Watch_Video " gives 17; null,
     * blank or unlisted input gives null. Several aliases share one code, for example four sign-in
     * spellings all give 66.
     */
    fun parseRewardType(value: String?): Int? {
        return when ((value ?: "").trim().lowercase(Locale.ROOT)) {
            "withdraw_ad", "withdraw_interstitial", "withdraw_rewarded" -> 23
            "redbag_rewarded" -> 7
            "open_redbag" -> 7
            "watch_video" -> 17
            "video_streak_3", "reward_video_3" -> 14
            "video_streak_5", "reward_video_5" -> 15
            "walker_reward" -> 33
            "sleep_reward" -> 34
            "eat_meal" -> 35
            "eat_makeup", "eat_makeup_ad" -> 47
            "agent_invite_reward" -> 42
            "redbag_rain", "hongbao_rain", "coin_rain" -> 25
            "question_reward" -> 32
            "question_answer" -> 31
            "chest", "open_chest" -> 21
            "flip_card" -> 108
            "sign_ad_reward" -> 66
            "sign_in_ad" -> 66
            "fuli_sign_ad" -> 66
            "sign_reward_ad" -> 66
            "spin_watch_ad" -> 107
            "reserve_claim_ad" -> 24
            "reserve" -> 12
            "fuli_flip_card" -> 108
            "fuli_flip_card_open" -> 108
            "yuyue_reserve" -> 12
            "reserve_task" -> 12
            "yuyue_claim_ad" -> 24
            "novel_read_reward" -> 71
            "novel_detail_banner" -> 72
            "novel_ad_interstitial" -> 73
            "novel_reader_banner" -> 72
            "novel_reader_interstitial" -> 73
            "novel_ad_draw", "novel_ad_selfrender" -> 74
            "desktop_widget_reward" -> 43
            "shopping_reward" -> 44
            "home_reward" -> 7
            "game_reward", "game_rewarded", "game_banner", "game_interstitial" -> 130
            else -> null
        }
    }

    /**
     * Chooses the final type code, flow name and placement key for a request; the flowType string
     * parameter is shadowed below by the code derived from it.
     */
    fun resolvePlacement(
        typeOverride: Int?,
        adFormat: String,
        placementKey: String?,
        flowType: String?,
        alias: String?
    ): AdResult {
        // Both inputs are trimmed and lowercased once, so the matching below ignores case and
        // surrounding spaces; null becomes an empty string.
        val placementText = (placementKey ?: "").trim().lowercase(Locale.ROOT)
        val flowText = (flowType ?: "").trim().lowercase(Locale.ROOT)
        // Keys go through parseRewardType first; this extra table only matters for keys that
        // return null there, such as "redbag_feed" giving 7 and "home_splash" giving 1.
        val placementType = parseRewardType(placementText) ?: when (placementText) {
            "redbag_feed" -> 7
            "redbag_interstitial" -> 20
            "redbag_rain_rewarded", "redbag_rain_interstitial" -> 25
            "game_rewarded", "game_interstitial", "game_banner" -> 130
            "home_interstitial", "home_splash" -> 1
            "caipumine_feed" -> 51
            "caipu_home_draw" -> 50
            "question_reward" -> 32
            else -> null
        }
        // Flow names use their own table, separate from placement keys, so the same text can be
        // known in one and not the other: "ad_reward" gives 1 here but null as a placement key.
        val flowType = when (flowText) {
            "ad_reward" -> 1
            "redbag_reward" -> 7
            "watch_video" -> 17
            "video_streak_3" -> 14
            "video_streak_5" -> 15
            "walker_reward" -> 33
            "walker_bonus" -> 33
            "caipumine_feed_ad_reward" -> 51
            "caipu_home_draw_feed_ad_reward" -> 50
            "sleep_reward" -> 34
            "sleep_bonus" -> 34
            "eat_meal" -> 35
            "eat_makeup_ad" -> 47
            "eat_makeup" -> 47
            "agent_invite_reward" -> 42
            "redbag_rain_reward" -> 25
            "redbag_interstitial_reward" -> 20
            "question_ad_reward" -> 32
            "question_answer_reward" -> 31
            "chest_reward_video" -> 21
            "flip_card_reward" -> 108
            "sign_ad_reward" -> 66
            "sign_in_ad" -> 66
            "fuli_sign_ad" -> 66
            "sign_reward_ad" -> 66
            "spin_watch_ad", "spin_ad_reward" -> 107
            "reserve_claim_ad" -> 24
            "reserve" -> 12
            "withdraw_ad" -> 23
            "fuli_flip_card" -> 108
            "fuli_flip_card_open" -> 108
            "novel_read_reward" -> 71
            "novel_ad_banner" -> 72
            "novel_ad_interstitial" -> 73
            "novel_ad_draw", "novel_ad_selfrender" -> 74
            "shopping_reward" -> 44
            "desktop_widget_reward" -> 43
            "game_rewarded", "game_reward" -> 130
            else -> null
        }
        // Priority is a positive override, then the flow code, then the placement code, then the
        // format. Example: no override, adFormat "Rewarded", placementKey " Redbag_Feed ", no
        // flow: the placement gives 7, so the type is 7; an override of 0 would be skipped the
        // same way.
        val finalAdType = when {
            typeOverride != null && typeOverride > 0 -> typeOverride
            flowType != null -> flowType
            placementType != null -> placementType
            else -> if (adFormat.trim().uppercase(Locale.ROOT) == "REWARDED") {
                7
            } else {
                1
            }
        }
        // A blank flow string is replaced by the name of the chosen code, so the example above
        // yields "redbag_reward"; a non-blank flow string is kept as given even if neither table
        // knows it.
        val finalFlowType = if (flowText.isBlank()) placementName(finalAdType) else flowText
        // A non-blank trimmed alias wins; otherwise the normalized placement key is used, and only
        // when that is empty does the untrimmed adFormat become the key, giving "redbag_feed" in
        // the example.
        val finalPlacementKey = alias?.trim()?.takeUnless { it.isBlank() }
            ?: placementText.ifEmpty { adFormat }
        return AdResult(finalAdType, finalFlowType, finalPlacementKey)
    }

    /** [resolveAdPlacement] with the caller's type override (e.g. 28 for the game interstitial). */
    fun resolveAdPlacement(typeOverride: Int?, adFormat: String, placementKey: String?, alias: String?): AdResult =
        resolvePlacement(typeOverride, adFormat, placementKey, null, alias)

    /**
     * Resolves with no type override and no flow string, so the type comes from the placement key
     * or, failing that, from adFormat.
     */
    fun resolveAdPlacement(adFormat: String, placementKey: String?, alias: String? = null): AdResult {
        return resolvePlacement(null, adFormat, placementKey, null, alias)
    }

    /**
     * 提示弹窗（成功提示）
     */
    fun showMessageOverlay(context: Context, message: String) {
        // A message that is blank after trimming launches nothing.
        val text = message.trim()
        if (text.isBlank()) return
        // Mode 5 carries only the message; no coin amount or session id is put on this intent.
        val overlayIntent = Intent(context, AdRewardOverlayActivity::class.java).apply {
            putExtra("extra_mode", 5)
            putExtra("extra_message", text)
            // NEW_TASK lets the overlay start from an application or service context, not only
            // from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // Any launch failure is swallowed, so the caller gets no signal that nothing was shown.
        runCatching { context.startActivity(overlayIntent) }
    }

    /**
     * 显示奖励弹窗，同一会话已显示过时不再弹出
     */
    fun showRewardOverlay(
        context: Context,
        coinAmount: Double,
        cashAmount: Double,
        adSessionId: String,
        source: String,
        hasCallback: Boolean,
        useLegacyImagePopup: Boolean = false,
        closeStatus: Int = 0
    ): Boolean {
        // A blank session id or a coin amount of zero or less returns false before RewardCache is
        // touched.
        val sessionId = adSessionId.trim()
        if (sessionId.isBlank() || coinAmount <= 0.0) return false
        // The display goes ahead only when RewardCache.recordShown returns true for these amounts
        // and this session.
        if (!RewardCache.recordShown(coinAmount, cashAmount, sessionId, source)) return false
        // With a callback the session is claimed at once, its result ignored, and the overlay runs
        // in mode 3; without one it runs in mode 1 and no claim is made here.
        if (hasCallback) {
            RewardCache.claimSession(sessionId)
        }
        val mode = if (hasCallback) 3 else 1
        startOverlayActivity(context, mode, coinAmount, sessionId, useLegacyImagePopup, closeStatus)
        // True means the overlay was requested, not that it appeared, since startOverlayActivity
        // swallows launch failures.
        return true
    }

    /**
     * 启动弹窗 Activity
     */
    fun startOverlayActivity(
        context: Context, mode: Int, coinAmount: Double,
        adSessionId: String, useImage: Boolean, closeStatus: Int = 0
    ) {
        // All five extras are always set, so the overlay can read them by these keys in each mode
        // this file passes (1, 2 and 3); the flags match the message overlay's.
        val overlayIntent = Intent(context, AdRewardOverlayActivity::class.java).apply {
            putExtra("extra_mode", mode)
            putExtra("extra_coin_amount", coinAmount)
            putExtra("extra_ad_session_id", adSessionId)
            putExtra("extra_use_legacy_image_popup", useImage)
            putExtra("extra_close_status", closeStatus)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        runCatching { context.startActivity(overlayIntent) }
    }

    /**
     * 从缓存中消费该会话已记录的金额，弹出奖励弹窗
     */
    fun showRecordedOverlay(context: Context, adSessionId: String) {
        // A blank session id does nothing.
        val sessionId = adSessionId.trim()
        if (sessionId.isBlank()) return
        // A null claim ends here, and so does a claimed amount of zero or less; otherwise mode 2
        // is used, with no image popup and close status 0.
        val claimed = RewardCache.claimSession(sessionId) ?: return
        if (claimed.coinAmount <= 0.0) return
        startOverlayActivity(context, 2, claimed.coinAmount, sessionId, false, 0)
    }

    /**
     * The reader's interstitial preload (flow 73) through [activity]'s shared interstitial flow:
     * [loadListener] checks the placement, [showListener] gets each step's event and [closeListener]
     * the result.
     */
    suspend fun preloadInterstitial(
        activity: com.solnoza.xfxsjsb.MainActivity,
        adId: String,
        sceneId: String,
        fallbackKey: String,
        screenLabel: String,
        loadListener: suspend (com.zq.zqbao.data.remote.model.AdPlacementData) -> Boolean,
        showListener: (app.di.SharedInterstitialEvent) -> Unit,
        closeListener: (Boolean) -> Unit,
    ) = activity.preloadInterstitial(sceneId, 73, adId, fallbackKey, screenLabel, "\u9605\u8bfb\u9875\u63d2\u5c4f\u9884\u52a0\u8f7d",
        loadListener, showListener, closeListener)
}
