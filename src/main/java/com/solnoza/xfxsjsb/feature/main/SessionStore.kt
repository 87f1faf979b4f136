package com.solnoza.xfxsjsb.feature.main

import app.settings.AppPreferences

/** The login session as MainViewModel's user-init block reads and writes it: the token and profile in [prefs]. */
class SessionStore(private val prefs: AppPreferences) {
    fun isLoggedIn(): Boolean = prefs.isLoggedIn()
    fun currentToken(): String? = prefs.getToken()
    suspend fun saveAccessToken(token: String) = prefs.saveAccessToken(token)
    suspend fun saveRefreshToken(token: String) = prefs.saveRefreshToken(token)
    suspend fun saveUserInfo(userId: Int, uid: String, account: String, name: String, avatar: String, code: String) =
        prefs.saveUserInfo(userId, uid, account, name, avatar, code)
    /** The stored tabs' visibility, which MainFlowCollector's kind 1 (CollectStateSuspend) applies. */
    val sessionState get() = prefs.tabVisibilityFlow
    /** The stored selected tab, which MainFlowCollector's kind 2 (CollectUpdatesSuspend) restores. */
    val updates get() = prefs.selectedTabFlow
}

/** The view model's preference collector (kind 0 the home tab's flag, 1 the tabs' visibility, 2 the saved tab). */
typealias MainFlowCollector = MainStateCollector

/** Where the user-init block is: loading, the user (and whether the server made it just now), or the failure's message. */
sealed interface UserInitState
object UserInitLoading : UserInitState
data class UserInitSuccess(val user: com.zq.zqbao.data.local.db.entity.UserEntity, val isNew: Boolean) : UserInitState
data class UserInitError(val message: String) : UserInitState
