package com.solnoza.reader.feature.novel

data class NovelChapter(
    val title: String,
    val content: String,
    val id: String,
    /** 后端章节 ID */
    val remoteId: Long?,
    /** 章节号 */
    val chapterNo: Int,
    /** 是否可阅读 */
    val canRead: Boolean,
    /** 是否需要VIP */
    val isVip: Boolean,
    /** 价格 */
    val price: Int,
    @JvmField val isContentLoaded: Boolean,
    /** The chapter's source address (the ViewModel's merge keys on it when a chapter has no id or number). */
    val sourceUrl: String = "",
) {
    /**
     * This builds a placeholder chapter. It shows loading text, is readable and free, and has
     * isContentLoaded set to false.
     */
    constructor(title: String, id: String, remoteId: Long?, chapterNo: Int) : this(
        title = title,
        content = "章节正文加载中…",
        id = id,
        remoteId = remoteId,
        chapterNo = chapterNo,
        canRead = true,
        isVip = false,
        price = 0,
        isContentLoaded = false,
    )

    /** The xfxsjsb ViewModel's names for the server id, the number and the loaded flag. */
    val chapterId: Long? get() = remoteId
    val chapterNumber: Int get() = chapterNo
    val contentLoaded: Boolean get() = isContentLoaded
}
