package com.zq.zqbao.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ad.AdConstants
import app.ad.AdOverlayCloseTask
import app.ad.RewardOverlayRunnable
import app.ad.RewardAdHelper
import app.ad.RewardCache
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Transparent overlay shown over the ad or the app after a rewarded video: the coin amount
 * (modes 1-4: reward without/with callback, recorded reward, estimate) or a plain message
 * (mode 5). Intent extras: extra_mode, extra_coin_amount, extra_ad_session_id,
 * extra_use_legacy_image_popup, extra_close_status, extra_message (see RewardAdHelper).
 */
class AdRewardOverlayActivity : Activity() {
    @JvmField var legacyPopupShown = false
    @JvmField var pendingCoinAmount: Double? = null
    @JvmField var coinSoundPlayer: MediaPlayer? = null
    @JvmField var coinOverlayShown = false
    lateinit var root: FrameLayout
    var sessionId: String = ""
        private set
    private var closeStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = FrameLayout(this)
        setContentView(root)
        current = WeakReference(this)
        val mode = intent.getIntExtra("extra_mode", 1)
        sessionId = intent.getStringExtra("extra_ad_session_id").orEmpty()
        closeStatus = intent.getIntExtra("extra_close_status", 0)
        if (mode == 5) {
            showPanel(intent.getStringExtra("extra_message").orEmpty())
            return
        }
        val amount = intent.getDoubleExtra("extra_coin_amount", 0.0)
        // The estimate (mode 4) comes too late once the session's reward overlay has been shown (RewardCache).
        if (amount <= 0.0 || (mode == 4 && RewardCache.isShown(sessionId))) {
            finish()
            return
        }
        // The legacy image popup shows the amount first and the coin effect after it closes.
        if (intent.getBooleanExtra("extra_use_legacy_image_popup", false)) {
            pendingCoinAmount = amount
            root.post(RewardOverlayRunnable(this, 0))
        } else {
            showCoinRewardEffect(false, amount)
        }
    }

    /** Shows the coin amount; it closes itself after a short while or on a tap. */
    fun showCoinRewardEffect(afterPopup: Boolean, amount: Double) {
        coinOverlayShown = true
        showPanel("+" + String.format(Locale.ROOT, "%.2f", amount))
    }

    private fun showPanel(text: String) {
        val container = FrameLayout(this)
        val label = TextView(this).apply {
            this.text = text
            setTextColor(Color.WHITE)
            textSize = 22f
            gravity = Gravity.CENTER
            setBackgroundColor(0xCC000000.toInt())
            setPadding(48, 32, 48, 32)
        }
        container.addView(label, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val close = AdOverlayCloseTask(container, this, sessionId, closeStatus)
        container.setOnClickListener { close.run() }
        AdConstants.mainHandler.postDelayed(close, 1800L)
    }

    override fun onDestroy() {
        coinSoundPlayer?.release()
        coinSoundPlayer = null
        if (current?.get() === this) current = null
        super.onDestroy()
    }

    companion object {
        private var current: WeakReference<AdRewardOverlayActivity>? = null

        /** Closes the overlay of this ad session, if one is showing (the rewarded ad was closed). */
        @JvmStatic
        fun dismissRewardOverlay(context: Context, sessionId: String) {
            val activity = current?.get() ?: return
            if (activity.sessionId == sessionId.trim() && !activity.isFinishing) activity.finish()
        }

        /** The reward overlay after a rewarded video ([RewardAdHelper.showRewardOverlay]); [rewardType] is the caller's reward type. */
        @JvmStatic
        fun show(context: Context, coinAmount: Double, cashAmount: Double, adSessionId: String, source: String, hasCallback: Boolean, rewardType: Int): Boolean =
            RewardAdHelper.showRewardOverlay(context, coinAmount, cashAmount, adSessionId, source, hasCallback)

        @JvmStatic
        fun showRewardOverlay(context: Context, coinAmount: Double, cashAmount: Double, adSessionId: String, source: String, hasCallback: Boolean, useLegacyImagePopup: Boolean = false): Boolean =
            RewardAdHelper.showRewardOverlay(context, coinAmount, cashAmount, adSessionId, source, hasCallback, useLegacyImagePopup)

        @JvmStatic
        fun showRecordedOverlay(context: Context, adSessionId: String) = RewardAdHelper.showRecordedOverlay(context, adSessionId)

        /** A reward type's flow name (32 = "question_ad_reward"); [sceneKey] is the same. */
        @JvmStatic
        fun flowTag(type: Int): String = RewardAdHelper.placementName(type)

        @JvmStatic
        fun sceneKey(type: Int): String = RewardAdHelper.placementName(type)

        /** The overlay of a settled session's recorded reward (the welfare settlement's fallback). */
        @JvmStatic
        fun start(context: Context, adSessionId: String) = showRecordedOverlay(context, adSessionId)
    }
}
