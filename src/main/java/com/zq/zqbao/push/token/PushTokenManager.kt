/*
 * Keeps the current push token, its channel name and a reported flag in one private
 * SharedPreferences file. saveToken stores the token and channel. It resets the flag whenever
 * either differs from the stored values. A caller can use its return value or isTokenReported to
 * decide whether to upload again, then call markTokenReported.
 */
package com.zq.zqbao.push.token

import android.content.Context
import android.content.SharedPreferences
import com.zq.zqbao.push.PushChannel

/**
 * Token 管理器
 * 负责本地存储推送 Token
 */
class PushTokenManager(context: Context) {

    companion object {
        private const val TAG = "PushTokenManager"
        private const val PREF_NAME = "push_token_prefs"
        private const val KEY_PUSH_TOKEN = "push_token"
        private const val KEY_PUSH_CHANNEL = "push_channel"
        private const val KEY_TOKEN_REPORTED = "push_token_reported"
    }

    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * 保存 Token
     * @return true 表示 Token 发生变化，需要重新上报
     */
    fun saveToken(channel: PushChannel, token: String): Boolean {
        val oldToken = getToken()
        val oldChannel = getChannel()
        // A first save compares against null and so always counts as changed; the same token saved
        // under a different channel also counts as changed.
        val changed = oldToken != token || oldChannel != channel.channelName

        // The inner apply is Kotlin's scope function on the editor, not the commit. The reported
        // flag is cleared only on change, so an unchanged save keeps any earlier reported mark.
        prefs.edit()
            .putString(KEY_PUSH_TOKEN, token)
            .putString(KEY_PUSH_CHANNEL, channel.channelName)
            .apply { if (changed) putBoolean(KEY_TOKEN_REPORTED, false) }
            .apply()

        return changed
    }

    /**
     * 获取保存的 Token
     */
    fun getToken(): String? = prefs.getString(KEY_PUSH_TOKEN, null)

    /**
     * 获取保存的推送通道
     */
    fun getChannel(): String? = prefs.getString(KEY_PUSH_CHANNEL, null)

    /**
     * 检查 Token 是否已上报
     */
    fun isTokenReported(): Boolean = prefs.getBoolean(KEY_TOKEN_REPORTED, false)

    /**
     * 标记 Token 已上报
     */
    fun markTokenReported() = prefs.edit().putBoolean(KEY_TOKEN_REPORTED, true).apply()

    /**
     * 清除 Token 数据
     */
    fun clearToken() = prefs.edit().clear().apply()
}
