/*
 * Sends a batch bookshelf removal to the repository; runCatching catches any exception, so a
 * failure is only logged and never rethrown.
 */
package com.solnoza.reader.feature.novel

import util.ComposeHelper

suspend fun BatchRemoveBooksSync(
    viewModel: NovelViewModel,
    remoteBookIds: List<Long>,
    localBookIds: Set<Long>,
) {
    runCatching {
        // Only remoteBookIds reach the repository; localBookIds appears solely in the success
        // message.
        viewModel.chapterRepository.removeBooksFromBookshelf(remoteBookIds)
    }.onSuccess {
        // Only the success message is built; nothing is written out.
        "书架页批量移出书架后端同步成功: localBookIds=$localBookIds, remoteBookIds=$remoteBookIds"
    }.onFailure { throwable ->
        ComposeHelper.logPrefixed("远程批量移出书架失败，本地已移除: ", throwable.message, "message")
    }
}
