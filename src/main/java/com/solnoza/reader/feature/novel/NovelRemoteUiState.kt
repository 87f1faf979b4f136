package com.solnoza.reader.feature.novel

/**
 * Every field has a default, so NovelRemoteUiState() is an idle screen with empty lists and no
 * error. Good-books paging starts at page 0 with 12 per page, and goodBooksHasMore starts true
 * before any page is known. chapterLoadingBookIds is a Set, so one book id added twice is stored
 * once.
 */
data class NovelRemoteUiState(
    @JvmField val books: List<BookItem> = emptyList(),
    @JvmField val homeBooks: List<BookItem> = emptyList(),
    @JvmField val rankingPreviewBooks: List<BookItem> = emptyList(),
    @JvmField val rankingBooks: List<BookItem> = emptyList(),
    @JvmField val searchHotRankingBooks: List<BookItem> = emptyList(),
    @JvmField val hotRankingBooks: List<BookItem> = emptyList(),
    @JvmField val scoreRankingBooks: List<BookItem> = emptyList(),
    @JvmField val bookshelfBooks: List<BookItem> = emptyList(),
    @JvmField val historyBooks: List<BookItem> = emptyList(),
    @JvmField val searchResults: List<BookItem> = emptyList(),
    /** The ranking categories (NovelCategoryItem) and kinds (NovelRankingTypeItem) as the repository lists them. */
    @JvmField val categories: List<Any?> = emptyList(),
    @JvmField val rankingTypes: List<Any?> = emptyList(),
    @JvmField val searchPlaceholder: String? = null,
    @JvmField val categoryEntryEnabled: Boolean = false,
    @JvmField val categoryEntryText: String? = null,
    @JvmField val rankingPreviewTitle: String? = null,
    @JvmField val rankingMoreText: String? = null,
    @JvmField val goodBooksTitle: String = "优质书籍",
    @JvmField val goodBooksPage: Int = 0,
    @JvmField val goodBooksPageSize: Int = 12,
    @JvmField val goodBooksHasMore: Boolean = true,
    @JvmField val rewardConfig: NovelRewardConfig? = null,
    @JvmField val rankingTitle: String = "小说排行",
    @JvmField val rankingSubtitle: String = "",
    @JvmField val novelStatus: NovelStatusData? = null,
    @JvmField val selectedGender: EnumValue = EnumValue.Male,
    @JvmField val selectedRankingKind: BookStatus = BookStatus.Recommend,
    @JvmField val selectedCategoryId: Long? = null,
    @JvmField val isLoading: Boolean = false,
    @JvmField val isGoodBooksLoadingMore: Boolean = false,
    @JvmField val isRankingLoading: Boolean = false,
    @JvmField val isSearchLoading: Boolean = false,
    @JvmField val chapterLoadingBookIds: Set<String> = emptySet(),
    @JvmField val errorMessage: String? = null,
    /** The xfxsjsb ViewModel's home sections (loadHomeBooks) and category list. */
    @JvmField val recommendBooks: List<BookItem> = emptyList(),
    @JvmField val hotBooks: List<BookItem> = emptyList(),
    @JvmField val completedBooks: List<BookItem> = emptyList(),
    @JvmField val categoryBooks: List<BookItem> = emptyList(),
    @JvmField val featuredBooks: List<BookItem> = emptyList(),
    @JvmField val categoryLoading: Boolean = false,
    /** The home page's pull to refresh is running. */
    @JvmField val isRefreshing: Boolean = false,
    /** The reader's page: the book being read and its reading params (null while no book is read). */
    @JvmField val data: BookPageState? = null,
    /** The home's discovery board: each section's books and its subtitle, by section key. */
    @JvmField val sectionItems: Map<String, List<BookItem>> = emptyMap(),
    @JvmField val sectionExtras: Map<String, String> = emptyMap(),
) {
    /** The ViewModel's names for the selected filters and the ranking's loading flag. */
    val gender: EnumValue get() = selectedGender
    val rankingKind: BookStatus get() = selectedRankingKind
    val categoryId: Long? get() = selectedCategoryId
    val rankingLoading: Boolean get() = isRankingLoading

    /** copy as the search loader names the search fields: the results and whether a search runs. */
    fun copy(searchedBooks: List<BookItem>, isSearching: Boolean, books: List<BookItem> = this.books,
             errorMessage: String? = this.errorMessage) =
        copy(books = books, searchResults = searchedBooks, isSearchLoading = isSearching, errorMessage = errorMessage)
}
