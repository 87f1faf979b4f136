package com.solnoza.reader.feature.novel

import kotlin.coroutines.cancellation.CancellationException

// Синхронизация добавления книги в удалённую полку.
suspend fun AddBookshelfSync(viewModel: NovelViewModel, remoteId: Long, item: BookItem) {
    // runCatching keeps remote failures inside this function, so the caller never sees an
    // exception other than cancellation.
    runCatching { viewModel.bookRepository.addToBookshelf(remoteId) }
        .onSuccess {
            val message = "书架页加入书架后端同步成功: localBookId=" + item.id + ", remoteBookId=" + remoteId
        }
        .onFailure {
            if (it is CancellationException) throw it
            Logc.w("远程加入书架失败，本地已保留: ${it.message}")
        }
}
