package com.zq.zqbao.feature.question

import android.app.Activity
import app.settings.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The ad switches the red-packet tap reads from the stored config. */
class QuestionAdConfig(private val prefs: AppPreferences) {
    /** "1" when a rewarded video may be preloaded. */
    fun autoLoadAdv(): String = prefs.autoLoadAdvFlag()

    /** Whether flow [flowType] plays an interstitial before its rewarded video. */
    fun hasPreInterstitial(flowType: Int): Boolean = prefs.shouldShowFuliInterstitial(flowType)
}

/**
 * The red packet's open: the question's rewarded video (flow 32), then the opening flag is cleared.
 * The continuation is unused.
 */
class AnswerRewardCoroutine(
    private val viewModel: HomeViewModel,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            HomeViewModel.showRewardAd(viewModel, activity)
        } finally {
            viewModel.isOpeningRedPacket.value = false
        }
    }
}
