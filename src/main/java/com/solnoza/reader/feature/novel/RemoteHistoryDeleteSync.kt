/*
 * Removes the given book ids from remote history. It logs both id sets on success or a warning on
 * failure, and the exception never leaves invoke.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CoroutineScope

class RemoteHistoryDeleteSync(
    private val repository: NovelViewModel,
    private val remoteBookIds: List<Long>,
    private val localBookIds: Set<String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            repository.chapterRepository.removeBooksFromHistory(remoteBookIds)
        }.onSuccess {
            Logc.d("浏览历史批量删除后端同步成功: localBookIds=$localBookIds, remoteBookIds=$remoteBookIds")
        }.onFailure {
            Logc.w("远程批量删除阅读历史失败，本地已删除: ${it.message}")
        }
    }
}
