package com.zq.zqbao.feature.question

import android.util.Log
import app.settings.AppPreferences

/** The question list while a new one loads (AnswerRoundCoroutine, once a round runs out of questions). */
object QuestionListLoading : AnswerState

/** The quiz's log facade: w (warning). */
object DebugLog {
    fun w(message: String) { Log.w("question", message) }
}

/** The coins a rewarded video is worth: its eCPM in yuan / 1000 at the coin rate. */
suspend fun loadRewardCoins(prefs: AppPreferences): Double = prefs.readRewardedEcpmYuan() / 1000.0 * prefs.readDhRate()

/** The yuan a rewarded video is worth: its eCPM in yuan / 1000. */
suspend fun loadRewardCash(prefs: AppPreferences): Double = prefs.readRewardedEcpmYuan() / 1000.0

/** The red-packet balance read again from the server. */
suspend fun refreshRedBagBalance(vm: HomeViewModel) {
    vm.redbagBalanceState.value = vm.repository.getRedBagBalance()
}
