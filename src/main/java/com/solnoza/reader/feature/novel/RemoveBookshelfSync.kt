/*
 * Removes a book from the remote bookshelf. Remote failures are only logged because the local
 * removal stands. Cancellation is rethrown so the coroutine can still be cancelled.
 */
package com.solnoza.reader.feature.novel

import kotlin.coroutines.cancellation.CancellationException

// Синхронизация удаления книги из удалённой полки.
suspend fun RemoveBookshelfSync(viewModel: NovelViewModel, remoteId: Long, localBookId: String, remoteBookId: Long?) {
    runCatching { viewModel.bookRepository.removeFromBookshelf(remoteId) }
        .onSuccess {
            val message = "书架页移出书架后端同步成功: localBookId=" + localBookId + ", remoteBookId=" + remoteBookId
        }
        .onFailure {
            if (it is CancellationException) throw it
            Logc.w("远程移出书架失败，本地已移除: ${it.message}")
        }
}
