package com.solnoza.reader.feature.novel

/**
 * Every field has a default, so NovelRemoteUiState() is an idle screen with empty lists and no
 * error. Good-books paging starts at page 0 with 12 per page, and goodBooksHasMore starts true
 * before any page is known. chapterLoadingBookIds is a Set, so one book id added twice is stored
 * once.
 */
data class NovelRemoteUiState(
    val books: List<BookItem> = emptyList(),
    val homeBooks: List<BookItem> = emptyList(),
    val rankingPreviewBooks: List<BookItem> = emptyList(),
    val rankingBooks: List<BookItem> = emptyList(),
    val searchHotRankingBooks: List<BookItem> = emptyList(),
    val hotRankingBooks: List<BookItem> = emptyList(),
    val scoreRankingBooks: List<BookItem> = emptyList(),
    val bookshelfBooks: List<BookItem> = emptyList(),
    val historyBooks: List<BookItem> = emptyList(),
    val searchResults: List<BookItem> = emptyList(),
    val categories: List<BookCategory> = emptyList(),
    val rankingTypes: List<BookStatus> = emptyList(),
    val searchPlaceholder: String? = null,
    val categoryEntryEnabled: Boolean = false,
    val categoryEntryText: String? = null,
    val rankingPreviewTitle: String? = null,
    val rankingMoreText: String? = null,
    val goodBooksTitle: String = "优质书籍",
    val goodBooksPage: Int = 0,
    val goodBooksPageSize: Int = 12,
    val goodBooksHasMore: Boolean = true,
    val rewardConfig: NovelRewardConfig? = null,
    val rankingTitle: String = "小说排行",
    val rankingSubtitle: String = "",
    val novelStatus: NovelStatusData? = null,
    val selectedGender: EnumValue = EnumValue.Male,
    val selectedRankingKind: BookStatus = BookStatus.Recommend,
    val selectedCategoryId: Long? = null,
    val isLoading: Boolean = false,
    val isGoodBooksLoadingMore: Boolean = false,
    val isRankingLoading: Boolean = false,
    val isSearchLoading: Boolean = false,
    val chapterLoadingBookIds: Set<String> = emptySet(),
    val errorMessage: String? = null,
)
