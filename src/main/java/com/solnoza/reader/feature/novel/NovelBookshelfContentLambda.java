/*
 * Builds the bookshelf tab body in two nested layers that share this class. With any nonzero id,
 * the outer layer calls NovelWidthScaledPage and gives it a remembered composable lambda: a copy
 * of this object with id 0. With id 0, the inner layer unpacks the page state and calls
 * NovelBookshelfPage with every captured callback. Both layers skip when Compose reports nothing
 * changed, and both emit trace events only while tracing is active.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.solnoza.xfxsjsb.feature.main.ClickEventAction;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class NovelBookshelfContentLambda implements Function2 {
    /**
     * Selects the layer: 0 draws the bookshelf page, and any other value wraps it in the
     * width-scaled page.
     */
    public final int $r8$classId;
    /**
     * Supplies the bookshelf, history and home book lists and the reward config read by the inner
     * layer.
     */
    public final NovelRemoteUiState $pageState;
    public final NovelTab $selectedTab;
    public final LazyListState $listState;
    public final Set $selectedBookshelfIds;
    /**
     * Passed through unchanged to NovelBookshelfPage and not interpreted here.
     */
    public final long $availableShelfHeight;
    public final Function1 $onBookClick;
    public final String $bookshelfSortMode;
    public final Function1 $onSortModeChange;
    /**
     * These two callbacks do not reach the page directly. The inner layer wraps each in a
     * remembered ClickEventAction and passes that instead.
     */
    public final Function1 $onHomeToggleFavorite;
    public final Function1 $onLeaderboardClick;
    public final Function2 $onHistoryContinueClick;
    public final Function2 $onBookLongPress;
    public final Function1 $onBookEditClick;
    public final Function1 $onDeleteSelectedClick;
    public final Function1 $onSearchClick;
    public final Function1 $onMallClick;
    public final Function0 $onReadingPreferencesClick;
    public final Function1 $onSettingsClick;
    public final Function0 $onRefreshClick;
    public final Function4 $headerContent;
    public final Function2 $emptyState;
    public final Function0 $onRetryClick;
    public final NovelGoodBooksFeedAdUiState $feedAdState;
    public final NovelPageExtras $pageExtras;
    public final NovelChestCountdownState $chestCountdownState;
    public final Function3 $leadingContent;
    public final Function3 $trailingContent;

    /**
     * The id comes last. Every other argument is copied into the field of the same name with no
     * checks.
     */
    public NovelBookshelfContentLambda(NovelRemoteUiState novelRemoteUiState, NovelTab novelTab, LazyListState lazyListState, Set selectedBookshelfIds, long availableShelfHeight, Function1 onBookClick, String bookshelfSortMode, Function1 onSortModeChange, Function1 onHomeToggleFavorite, Function1 onLeaderboardClick, Function2 onHistoryContinueClick, Function2 onBookLongPress, Function1 onBookEditClick, Function1 onDeleteSelectedClick, Function1 onSearchClick, Function1 onMallClick, Function0 onReadingPreferencesClick, Function1 onSettingsClick, Function0 onRefreshClick, Function4 headerContent, Function2 emptyState, Function0 onRetryClick, NovelGoodBooksFeedAdUiState feedAdState, NovelPageExtras pageExtras, NovelChestCountdownState chestCountdownState, Function3 leadingContent, Function3 trailingContent, int i) {
        this.$r8$classId = i;
        this.$pageState = novelRemoteUiState;
        this.$selectedTab = novelTab;
        this.$listState = lazyListState;
        this.$selectedBookshelfIds = selectedBookshelfIds;
        this.$availableShelfHeight = availableShelfHeight;
        this.$onBookClick = onBookClick;
        this.$bookshelfSortMode = bookshelfSortMode;
        this.$onSortModeChange = onSortModeChange;
        this.$onHomeToggleFavorite = onHomeToggleFavorite;
        this.$onLeaderboardClick = onLeaderboardClick;
        this.$onHistoryContinueClick = onHistoryContinueClick;
        this.$onBookLongPress = onBookLongPress;
        this.$onBookEditClick = onBookEditClick;
        this.$onDeleteSelectedClick = onDeleteSelectedClick;
        this.$onSearchClick = onSearchClick;
        this.$onMallClick = onMallClick;
        this.$onReadingPreferencesClick = onReadingPreferencesClick;
        this.$onSettingsClick = onSettingsClick;
        this.$onRefreshClick = onRefreshClick;
        this.$headerContent = headerContent;
        this.$emptyState = emptyState;
        this.$onRetryClick = onRetryClick;
        this.$feedAdState = feedAdState;
        this.$pageExtras = pageExtras;
        this.$chestCountdownState = chestCountdownState;
        this.$leadingContent = leadingContent;
        this.$trailingContent = trailingContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // If the low two bits of the changed flags equal 2 and the composer is skipping,
                // the body is skipped and the previous output is kept. For example, flags 6 give 6
                // & 3 = 2, so this layer can skip, while flags 0 or 1 always run.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // This trace key is the same one the outer layer passes to
                    // rememberComposableLambda.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(471239957, intValue, -1, "com.solnoza.xfxsjsb.feature.novel.NovelTabsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:1174)");
                    }
                    NovelRemoteUiState novelRemoteUiState = this.$pageState;
                    List list = novelRemoteUiState.bookshelfBooks;
                    NovelTab novelTab = NovelTab.Bookshelf;
                    // True only when the bookshelf tab is selected. The page is still composed
                    // when it is not, with this flag false.
                    boolean z = this.$selectedTab == novelTab;
                    // Each remembered wrapper sits in its own replace group with a fixed key, so
                    // it finds the same slot on every pass. The two groups must keep their order.
                    composer.startReplaceGroup(-815580028);
                    Function1 function1 = this.$onHomeToggleFavorite;
                    boolean changed = composer.changed(function1);
                    Object rememberedValue = composer.rememberedValue();
                    // Rebuilds the wrapper when the callback changed or nothing is stored yet.
                    // Otherwise the stored instance is reused, so the page sees a stable Function0
                    // across recompositions.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // Adapts the one-argument callback into the no-argument Function0 the page
                        // takes. The cast below relies on ClickEventAction implementing Function0.
                        rememberedValue = new ClickEventAction(function1, 17);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-815577560);
                    Function1 function12 = this.$onLeaderboardClick;
                    boolean changed2 = composer.changed(function12);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // Applies the same pattern to the leaderboard callback, in a separate
                        // group so the two remembered values never trade slots.
                        rememberedValue2 = new ClickEventAction(function12, 18);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function02 = (Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    NovelRewardConfig novelRewardConfig = novelRemoteUiState.rewardConfig;
                    // The lists and reward config come from the page state. The two remembered
                    // wrappers replace the raw favorite and leaderboard callbacks, and all other
                    // fields pass through as captured.
                    NovelScreensKt.NovelBookshelfPage(list, novelRemoteUiState.historyBooks, novelRemoteUiState.homeBooks, z, novelRewardConfig, this.$listState, this.$selectedBookshelfIds, this.$availableShelfHeight, this.$onBookClick, this.$bookshelfSortMode, this.$onSortModeChange, function0, function02, this.$onHistoryContinueClick, this.$onBookLongPress, this.$onBookEditClick, this.$onDeleteSelectedClick, this.$onSearchClick, this.$onMallClick, this.$onReadingPreferencesClick, this.$onSettingsClick, this.$onRefreshClick, this.$headerContent, this.$emptyState, this.$onRetryClick, this.$feedAdState, this.$pageExtras, this.$chestCountdownState, this.$leadingContent, this.$trailingContent, composer, 0, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            // Any id other than 0 is the outer layer.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-524944396, intValue2, -1, "com.solnoza.xfxsjsb.feature.novel.NovelTabsScreen.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:1173)");
                    }
                    // Builds an id-0 copy holding every field and remembers it under the inner
                    // layer's key. A recomposition of the outer layer then updates that same inner
                    // lambda with the new copy instead of replacing it.
                    NovelScreensKt.NovelWidthScaledPage(null, ComposableLambdaKt.rememberComposableLambda(471239957, true, new NovelBookshelfContentLambda(this.$pageState, this.$selectedTab, this.$listState, this.$selectedBookshelfIds, this.$availableShelfHeight, this.$onBookClick, this.$bookshelfSortMode, this.$onSortModeChange, this.$onHomeToggleFavorite, this.$onLeaderboardClick, this.$onHistoryContinueClick, this.$onBookLongPress, this.$onBookEditClick, this.$onDeleteSelectedClick, this.$onSearchClick, this.$onMallClick, this.$onReadingPreferencesClick, this.$onSettingsClick, this.$onRefreshClick, this.$headerContent, this.$emptyState, this.$onRetryClick, this.$feedAdState, this.$pageExtras, this.$chestCountdownState, this.$leadingContent, this.$trailingContent, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else composer2.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
        }
    }

}
