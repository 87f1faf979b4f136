/*
 * Restart lambda for NovelScreensKt.NovelTabsScreen. It stores all 46 arguments of that screen
 * plus five changed-flag words, and on invoke calls NovelTabsScreen again with the given Composer.
 * The arguments range from the modifier and title, through the UI state objects and three
 * LazyListState values, to dozens of callbacks and content lambdas. Nothing is computed here; the
 * class only carries arguments into a restart, so its fields must stay in step with
 * NovelTabsScreen's parameter list.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ReaderScreenContent implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final boolean isLoading;
    public final NovelRemoteUiState readerState;
    /**
     * These three fields share the LazyListState type, and the call passes them in declaration
     * order. Exchanging two would still compile but attach the wrong scroll state to each list.
     */
    public final LazyListState pagerState;
    public final LazyListState listState;
    public final LazyListState gridState;
    public final int pageCount;
    /**
     * This is a raw Set with no element type, so nothing here checks what it contains.
     */
    public final Set bookmarks;
    public final long bookId;
    /**
     * Holds a RewardPopupConfig: a review-mode flag and two doubles.
     */
    public final RewardPopupConfig settings;
    public final NovelChestCountdownState chestState;
    public final NovelGoodBooksFeedAdUiState goodBooksState;
    /**
     * From here the fields are mostly callbacks and content lambdas, from Function0 to Function4,
     * interleaved with isSelectionMode and searchQuery. Many share an arity, so the compiler does
     * not catch a swap among them.
     */
    public final Function1 onTabSelected;
    public final Function0 onBack;
    public final Function2 onSearch;
    public final Function1 onCategoryClick;
    public final Function0 onRetry;
    public final Function0 onRefresh;
    public final Function3 itemContent;
    public final Function1 onItemClick;
    public final Function3 headerContent;
    public final Function0 onLoadMore;
    public final Function1 onSearchChanged;
    public final Function0 onClear;
    public final Function4 rowContent;
    public final boolean isSelectionMode;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final Function4 detailContent;
    public final Function2 footerContent;
    public final Function1 onChapterClick;
    public final Function1 onBookClick;
    public final String searchQuery;
    public final Function1 onQueryChange;
    public final Function2 topBarContent;
    public final Function2 bottomBarContent;
    public final Function1 onPageChange;
    public final Function1 onSettingsChange;
    public final Function1 onBookmarkToggle;
    public final Function1 onProgressChange;
    public final Function0 onFinish;
    public final Function3 topContent;
    public final Function3 bottomContent;
    /**
     * There are five changed-flag words because Compose packs three bits per parameter, ten
     * parameters per int. So 46 parameters need ceil(46 / 10) = 5 ints, and the last one covers
     * only six.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;

    /**
     * Arguments are assigned one to one in order. Numbered names go to unrelated fields:
     * function2_2 becomes footerContent, function2_3 becomes topBarContent and function2_4 becomes
     * bottomBarContent. When adding a parameter, follow the assignment, not the name suffix.
     */
    public ReaderScreenContent(Modifier modifier, String str, boolean z, NovelRemoteUiState novelRemoteUiState, LazyListState lazyListState, LazyListState lazyListState2, LazyListState lazyListState3, int i, Set set, long j, RewardPopupConfig rewardPopupConfig, NovelChestCountdownState novelChestCountdownState, NovelGoodBooksFeedAdUiState novelGoodBooksFeedAdUiState, Function1 function1, Function0 function0, Function2 function2, Function1 function12, Function0 function02, Function0 function03, Function3 function3, Function1 function13, Function3 function32, Function0 function04, Function1 function14, Function0 function05, Function4 function4, boolean z2, Function0 function06, Function0 function07, Function1 function15, Function0 function08, Function4 function42, Function2 function2_2, Function1 function16, Function1 function17, String str2, Function1 function18, Function2 function2_3, Function2 function2_4, Function1 function19, Function1 function110, Function1 function111, Function1 function112, Function0 function09, Function3 function33, Function3 function34, int i2, int i3, int i4, int i5, int i6) {
        this.modifier = modifier;
        this.title = str;
        this.isLoading = z;
        this.readerState = novelRemoteUiState;
        this.pagerState = lazyListState;
        this.listState = lazyListState2;
        this.gridState = lazyListState3;
        this.pageCount = i;
        this.bookmarks = set;
        this.bookId = j;
        this.settings = rewardPopupConfig;
        this.chestState = novelChestCountdownState;
        this.goodBooksState = novelGoodBooksFeedAdUiState;
        this.onTabSelected = function1;
        this.onBack = function0;
        this.onSearch = function2;
        this.onCategoryClick = function12;
        this.onRetry = function02;
        this.onRefresh = function03;
        this.itemContent = function3;
        this.onItemClick = function13;
        this.headerContent = function32;
        this.onLoadMore = function04;
        this.onSearchChanged = function14;
        this.onClear = function05;
        this.rowContent = function4;
        this.isSelectionMode = z2;
        this.onEdit = function06;
        this.onDelete = function07;
        this.onSelect = function15;
        this.onDismiss = function08;
        this.detailContent = function42;
        this.footerContent = function2_2;
        this.onChapterClick = function16;
        this.onBookClick = function17;
        this.searchQuery = str2;
        this.onQueryChange = function18;
        this.topBarContent = function2_3;
        this.bottomBarContent = function2_4;
        this.onPageChange = function19;
        this.onSettingsChange = function110;
        this.onBookmarkToggle = function111;
        this.onProgressChange = function112;
        this.onFinish = function09;
        this.topContent = function33;
        this.bottomContent = function34;
        this.changedFlags = i2;
        this.changedFlags1 = i3;
        this.changedFlags2 = i4;
        this.changedFlags3 = i5;
        this.changedFlags4 = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first word gets bit 0 OR-ed in, because the force bit lives in the first int;
        // the other four go through updateChangedFlags as stored. For example, five stored zeros
        // reach NovelTabsScreen as 1 followed by four adjusted zeros.
        NovelScreensKt.NovelTabsScreen(this.modifier, this.title, this.isLoading, this.readerState, this.pagerState, this.listState, this.gridState, this.pageCount, this.bookmarks, this.bookId, this.settings, this.chestState, this.goodBooksState, this.onTabSelected, this.onBack, this.onSearch, this.onCategoryClick, this.onRetry, this.onRefresh, this.itemContent, this.onItemClick, this.headerContent, this.onLoadMore, this.onSearchChanged, this.onClear, this.rowContent, this.isSelectionMode, this.onEdit, this.onDelete, this.onSelect, this.onDismiss, this.detailContent, this.footerContent, this.onChapterClick, this.onBookClick, this.searchQuery, this.onQueryChange, this.topBarContent, this.bottomBarContent, this.onPageChange, this.onSettingsChange, this.onBookmarkToggle, this.onProgressChange, this.onFinish, this.topContent, this.bottomContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags4));
        return Unit.INSTANCE;
    }
}
