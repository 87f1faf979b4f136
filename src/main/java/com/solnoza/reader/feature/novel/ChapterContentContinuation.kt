/*
 * Serves as the continuation object for loadChapterContent. On each resume it stores the result,
 * sets the sign bit of label while keeping its low bits, and calls loadChapterContent again with
 * itself as the continuation. The public var fields are slots that the call can read and write
 * across resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solnoza.reader.feature.novel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ChapterContentContinuation(
    val viewModel: NovelViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Result<Any?> = Result.success(null)
    var token: String? = null
    var book: BookItem? = null
    var chestEnabled: Boolean = false
    var chapterNo: String? = null
    var chapterId: Long = 0L
    var refInt: kotlin.jvm.internal.Ref.BooleanRef? = null
    var refIndex: Int = 0
    var bookId: String? = null
    var owner: NovelViewModel? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // For example, label 1 becomes 1 or Int.MIN_VALUE, which is -2147483647.
        this.label = label or Int.MIN_VALUE
        return viewModel.loadChapterContent(null, 0, false, null, this)
    }
}
