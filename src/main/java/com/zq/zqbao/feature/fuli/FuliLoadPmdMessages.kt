/*
 * Fetches the marquee messages from the repository, drops those with blank content and sorts the
 * rest with NovelComparator. It then writes them, together with the login flag, into flowState in
 * a single update. On failure it logs the error and clears the message list.
 */
package com.zq.zqbao.feature.fuli

import com.solnoza.reader.feature.novel.NovelComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import session.ReadLoginState
import util.ExceptionHelper
import kotlin.coroutines.EmptyCoroutineContext

/** 福利页：加载跑马灯消息，过滤空内容并排序后写入页面状态。 */
class FuliLoadPmdMessages(
    val viewModel: FuliViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fuliRepository.getPmdMessages()
            .onSuccess { msgs ->
                val sorted = msgs.filter { it.content.isNotBlank() }
                    .sortedWith(NovelComparator(FuliSortSelector(10), 13))
                val loggedIn = withContext(EmptyCoroutineContext, ReadLoginState(viewModel.userPreferences, null))
                sorted.forEachIndexed { _, _ -> }
                sorted.isEmpty()
                viewModel.flowState.update { state ->
                    state.copy(fuliPmdMessages = sorted, isLoggedIn = loggedIn)
                }
            }
            .onFailure { e ->
                ExceptionHelper.logMessage("加载福利页跑马灯失败: ", e.message, "message")
                // Only the list is reset on failure; isLoggedIn keeps whatever value it had
                // before.
                viewModel.flowState.update { it.copy(fuliPmdMessages = emptyList()) }
            }
    }
}
