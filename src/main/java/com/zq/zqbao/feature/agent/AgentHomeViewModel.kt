/*
 * Keeps the agent home page's state in one ProfileState flow, fed by two coroutines started at
 * creation. One collects the signed-in user from the DAO into UserFlowCollector. The other runs
 * LoadHomeCoroutine against the repository. That coroutine marks loading, then stores the home or
 * the error message. On success it also passes the invite count to a second collector. shareInvite
 * reads the stored home, so it does nothing until a load has succeeded.
 */
package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import app.settings.AppPreferences
import app.user.UserRepository
import app.wechat.WechatManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.zq.zqbao.data.local.db.dao.UserDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import tracking.trackEvent

/**
 * Agent home (agent_home, agent/home): the server's agent data with the signed-in user from Room
 * (UserFlowCollector), the invite share dialog and its WeChat share.
 */
class AgentHomeViewModel(
    @JvmField val repository: AgentRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val userDao: UserDao,
    @JvmField val preferences: AppPreferences,
    @JvmField val wechatManager: WechatManager,
    @JvmField val reporter: EventReporter
) : ViewModel() {
    @JvmField val uiState = MutableStateFlow(ProfileState())

    init {
        // filterNotNull keeps a missing user row away from the collector, so the user part of the
        // state only changes when a user is present.
        viewModelScope.launch { userDao.observeCurrentUser().filterNotNull().collect(UserFlowCollector(this@AgentHomeViewModel, 0)) }
        viewModelScope.launch(block = LoadHomeCoroutine(this, null))
    }

    /**
     * The call takes three arguments, so it resolves to the imported top-level trackEvent rather
     * than recursing into this member.
     */
    fun trackEvent(event: String) = trackEvent(reporter, event, "")

    /** Shares the invite link to a WeChat chat or, with [toTimeline], to Moments. */
    fun shareInvite(toTimeline: Boolean) {
        // The click is reported before the home check, so it is counted even when nothing gets
        // shared.
        trackEvent(if (toTimeline) "share_timeline_click" else "share_friend_click")
        // The failure branch of LoadHomeCoroutine passes null where success passes the home, so
        // after a failed load this returns too.
        val home = uiState.value.home ?: return
        wechatManager.shareWebpage("邀请好友", "邀请码 " + home.inviteCode, home.shareUrl, null,
            if (toTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession)
    }

    companion object {
        /**
         * Both companion functions only forward to trackEvent for Java callers.
         */
        @JvmStatic fun track(viewModel: AgentHomeViewModel, event: String) = viewModel.trackEvent(event)

        @JvmStatic fun logEvent(viewModel: AgentHomeViewModel, event: String) = viewModel.trackEvent(event)
    }
}

/** Loads the agent home; the invite count comes with it (UserFlowCollector kind 1). */
class LoadHomeCoroutine(private val viewModel: AgentHomeViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        // This sets loading and passes null in the error position before the request, so a retry
        // from the screen hides the old error.
        state.value = ProfileState.copy(state.value, true, null, null, null, 0, 22)
        viewModel.repository.getAgentHome()
            .onSuccess { home ->
                state.value = ProfileState.copy(state.value, false, home, null, null, 0, 28)
                // The count is sent only after the home is stored, through a fresh collector of
                // kind 1.
                UserFlowCollector(viewModel, 1).emit(home.totalInviteCount)
            }
            .onFailure { e -> state.value = ProfileState.copy(state.value, false, null, null, e.message ?: "加载失败", 0, 22) }
    }
}
