/*
 * A recompose callback that redraws NovelBookshelfPage from every input it captured. These are
 * three lists, a loading flag, reward, popup, countdown and feed-ad state, a list scroll state, a
 * selected-id set, a scene token, a title, and many callbacks and content slots. invoke forwards
 * every field unchanged in constructor order, then adds the composer and three recompose flag
 * words. Only the first word gets the force bit set, while the other two are mapped as stored.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class NovelScreenLambda implements Function2 {

    public final List items;
    public final List feedItems;
    public final List headerItems;
    public final boolean isLoading;
    public final NovelRewardConfig state;
    public final LazyListState listState;
    public final Set selectedIds;
    public final long sceneToken;
    public final Function1 onItemClick;
    public final String title;
    public final Function1 onTitleClick;
    public final Function0 onRefresh;
    public final Function0 onRetry;
    public final Function2 onFeedShown;
    public final Function2 onFeedHidden;
    public final Function1 onFooter;
    public final Function1 onClose;
    public final Function1 onOpenBook;
    public final Function1 onShelf;
    public final Function0 onBack;
    public final Function1 onSearch;
    public final Function0 onMore;
    public final Function4 itemContent;
    public final Function2 headerContent;
    public final Function0 onAction;
    public final RewardPopupConfig uiState;
    public final NovelChestCountdownState actions;
    public final NovelGoodBooksFeedAdUiState extra;
    public final Function3 loadingContent;
    public final Function3 emptyContent;
    /**
     * Compose packs a few change bits per parameter into each int, so one int covers about ten
     * parameters. The page has 30 parameters, which is why it needs these three flag words, one
     * for each group of ten.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * Arguments must arrive in the order the page call uses. Many share a type, such as List,
     * Function0 or Function1, so a swap still compiles but wires the wrong value or callback.
     */
    public NovelScreenLambda(List items, List feedItems, List headerItems, boolean isLoading, NovelRewardConfig state, LazyListState listState, Set selectedIds, long sceneToken, Function1 onItemClick, String title, Function1 onTitleClick, Function0 onRefresh, Function0 onRetry, Function2 onFeedShown, Function2 onFeedHidden, Function1 onFooter, Function1 onClose, Function1 onOpenBook, Function1 onShelf, Function0 onBack, Function1 onSearch, Function0 onMore, Function4 itemContent, Function2 headerContent, Function0 onAction, RewardPopupConfig uiState, NovelChestCountdownState actions, NovelGoodBooksFeedAdUiState extra, Function3 loadingContent, Function3 emptyContent, int changedFlags, int changedFlags1, int changedFlags2) {
        this.items = items;
        this.feedItems = feedItems;
        this.headerItems = headerItems;
        this.isLoading = isLoading;
        this.state = state;
        this.listState = listState;
        this.selectedIds = selectedIds;
        this.sceneToken = sceneToken;
        this.onItemClick = onItemClick;
        this.title = title;
        this.onTitleClick = onTitleClick;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.onFeedShown = onFeedShown;
        this.onFeedHidden = onFeedHidden;
        this.onFooter = onFooter;
        this.onClose = onClose;
        this.onOpenBook = onOpenBook;
        this.onShelf = onShelf;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.onMore = onMore;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.onAction = onAction;
        this.uiState = uiState;
        this.actions = actions;
        this.extra = extra;
        this.loadingContent = loadingContent;
        this.emptyContent = emptyContent;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Bit 0 is the force-recompose bit and exists only in the first word, so 1 is OR-ed in
        // only here.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second and third words hold change bits for the later parameters only, so they go
        // through updateChangedFlags without the force bit.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // Every captured field is forwarded as is, and nothing is recomputed between
        // recompositions.
        NovelScreensKt.NovelBookshelfPage(this.items, this.feedItems, this.headerItems, this.isLoading, this.state, this.listState, this.selectedIds, this.sceneToken, this.onItemClick, this.title, this.onTitleClick, this.onRefresh, this.onRetry, this.onFeedShown, this.onFeedHidden, this.onFooter, this.onClose, this.onOpenBook, this.onShelf, this.onBack, this.onSearch, this.onMore, this.itemContent, this.headerContent, this.onAction, this.uiState, this.actions, this.extra, this.loadingContent, this.emptyContent, composer, updateChangedFlags, updateChangedFlags1, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
