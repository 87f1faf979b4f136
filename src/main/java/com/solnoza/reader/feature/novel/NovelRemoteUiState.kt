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

    /** The ranking page's title and subtitle under the ranking loader's names (ChapterListLoader). */
    val title: String get() = rankingTitle
    val subtitle: String get() = rankingSubtitle

    /** copy as the ranking loader names the ranking's title and description. */
    fun copy(rankingName: String, rankingDescription: String) = copy(rankingTitle = rankingName, rankingSubtitle = rankingDescription)

    /** copy as the ranking loader names a loaded page's fields: the ranking's loading flag is [listLoading]. */
    fun copy(listLoading: Boolean, errorMessage: String?, books: List<BookItem> = this.books, rankingBooks: List<BookItem> = this.rankingBooks,
             title: String = rankingTitle, subtitle: String = rankingSubtitle) =
        copy(books = books, rankingBooks = rankingBooks, rankingTitle = title, rankingSubtitle = subtitle, isRankingLoading = listLoading,
            errorMessage = errorMessage)

    companion object {
        /**
         * copy with Kotlin's defaults as the first commit's Java lambdas call it (NovelActionLambda2): the state, its
         * first 34 fields, then the masks; a set bit (field i in [mask] below 32, in [mask2] from 32) keeps that field.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            state: NovelRemoteUiState, books: List<BookItem>?, homeBooks: List<BookItem>?, rankingPreviewBooks: List<BookItem>?,
            rankingBooks: List<BookItem>?, searchHotRankingBooks: List<BookItem>?, hotRankingBooks: List<BookItem>?,
            scoreRankingBooks: List<BookItem>?, bookshelfBooks: List<BookItem>?, historyBooks: List<BookItem>?,
            searchResults: List<BookItem>?, categories: List<Any?>?, rankingTypes: List<Any?>?, searchPlaceholder: String?,
            categoryEntryEnabled: Boolean, categoryEntryText: String?, rankingPreviewTitle: String?, rankingMoreText: String?,
            goodBooksTitle: String?, goodBooksPage: Int, goodBooksPageSize: Int, goodBooksHasMore: Boolean,
            rewardConfig: NovelRewardConfig?, rankingTitle: String?, rankingSubtitle: String?, novelStatus: NovelStatusData?,
            selectedGender: EnumValue?, selectedRankingKind: BookStatus?, selectedCategoryId: Long?, isLoading: Boolean,
            isGoodBooksLoadingMore: Boolean, isRankingLoading: Boolean, isSearchLoading: Boolean,
            chapterLoadingBookIds: Set<String>?, errorMessage: String?, mask: Int, mask2: Int,
        ): NovelRemoteUiState {
            fun <T> pick(i: Int, given: Any?, old: T): T =
                if ((if (i < 32) mask shr i else mask2 shr (i - 32)) and 1 != 0) old else given as T
            return state.copy(
                books = pick(0, books, state.books), homeBooks = pick(1, homeBooks, state.homeBooks),
                rankingPreviewBooks = pick(2, rankingPreviewBooks, state.rankingPreviewBooks),
                rankingBooks = pick(3, rankingBooks, state.rankingBooks),
                searchHotRankingBooks = pick(4, searchHotRankingBooks, state.searchHotRankingBooks),
                hotRankingBooks = pick(5, hotRankingBooks, state.hotRankingBooks),
                scoreRankingBooks = pick(6, scoreRankingBooks, state.scoreRankingBooks),
                bookshelfBooks = pick(7, bookshelfBooks, state.bookshelfBooks), historyBooks = pick(8, historyBooks, state.historyBooks),
                searchResults = pick(9, searchResults, state.searchResults), categories = pick(10, categories, state.categories),
                rankingTypes = pick(11, rankingTypes, state.rankingTypes),
                searchPlaceholder = pick(12, searchPlaceholder, state.searchPlaceholder),
                categoryEntryEnabled = pick(13, categoryEntryEnabled, state.categoryEntryEnabled),
                categoryEntryText = pick(14, categoryEntryText, state.categoryEntryText),
                rankingPreviewTitle = pick(15, rankingPreviewTitle, state.rankingPreviewTitle),
                rankingMoreText = pick(16, rankingMoreText, state.rankingMoreText),
                goodBooksTitle = pick(17, goodBooksTitle, state.goodBooksTitle), goodBooksPage = pick(18, goodBooksPage, state.goodBooksPage),
                goodBooksPageSize = pick(19, goodBooksPageSize, state.goodBooksPageSize),
                goodBooksHasMore = pick(20, goodBooksHasMore, state.goodBooksHasMore),
                rewardConfig = pick(21, rewardConfig, state.rewardConfig), rankingTitle = pick(22, rankingTitle, state.rankingTitle),
                rankingSubtitle = pick(23, rankingSubtitle, state.rankingSubtitle), novelStatus = pick(24, novelStatus, state.novelStatus),
                selectedGender = pick(25, selectedGender, state.selectedGender),
                selectedRankingKind = pick(26, selectedRankingKind, state.selectedRankingKind),
                selectedCategoryId = pick(27, selectedCategoryId, state.selectedCategoryId), isLoading = pick(28, isLoading, state.isLoading),
                isGoodBooksLoadingMore = pick(29, isGoodBooksLoadingMore, state.isGoodBooksLoadingMore),
                isRankingLoading = pick(30, isRankingLoading, state.isRankingLoading),
                isSearchLoading = pick(31, isSearchLoading, state.isSearchLoading),
                chapterLoadingBookIds = pick(32, chapterLoadingBookIds, state.chapterLoadingBookIds),
                errorMessage = pick(33, errorMessage, state.errorMessage),
            )
        }
    }

    /** The loaded home page as the home's good-books header (ComposeLambdaHolder's default kind) reads it: its title. */
    class Success(@JvmField val goodBooksTitle: String)
}

// The catalog load (CatalogLoadAction) names the books whose chapter list is loading its catalog's.
/** The books whose chapter list is loading, under the catalog load's name. */
val NovelRemoteUiState.catalogLoadingBookIds: Set<String> get() = chapterLoadingBookIds

/** The state with [catalogLoadingBookIds] as the books whose chapter list is loading. */
fun NovelRemoteUiState.copy(catalogLoadingBookIds: Set<String>): NovelRemoteUiState = copy(chapterLoadingBookIds = catalogLoadingBookIds)
