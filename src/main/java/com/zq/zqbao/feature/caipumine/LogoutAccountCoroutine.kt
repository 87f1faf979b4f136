/*
 * Clears loading and posts a progress message, then awaits account deletion. On success it wipes
 * the stored preferences and the user table before reRegisterGuest runs. On failure it posts the
 * error message, or a fallback, and logs it.
 */
package com.zq.zqbao.feature.caipumine

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.zq.zqbao.util.AppLogger
import app.settings.PreferencesDataStoreHolder

suspend fun MineViewModel.logoutAccount(context: Context) {
    loadingState.value = false
    messageState.value = "正在注销账户..."
    userRepository.logout()
        .onSuccess {
            PreferencesDataStoreHolder.dataStore(prefs.context).edit { it.clear() }
            userDao.clearAll()
            reRegisterGuest(context)
        }
        .onFailure { error ->
            messageState.value = error.message ?: "注销账户失败"
            AppLogger.e("注销账户失败: ${error.message}")
        }
}
