/*
 * Coroutine body that writes 0 to the tasksVersion preference in the DataStore reached through the
 * view model's userPrefs context, then sets tasksReset to true in taskListState.
 */
package com.zq.zqbao.feature.fuli

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import prefs.FuliPrefKeys
import app.settings.dataStore

/**
 * 协程体：写入偏好设置后更新页面状态
 */
internal class FuliResetStateSuspend(
    private val viewModel: FuliViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userPrefs.context.dataStore.edit {
            it[FuliPrefKeys.tasksVersion] = 0L
        }
        // This step runs only after edit returns, so the flag is set only once the preference
        // write has finished; if edit throws, the state stays unchanged.
        viewModel.taskListState.update {
            it.copy(tasksReset = true)
        }
    }
}
