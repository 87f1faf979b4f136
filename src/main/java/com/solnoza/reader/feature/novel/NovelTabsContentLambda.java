/*
 * Builds the home tab body in two nested layers that share this class. Any nonzero id is the outer
 * layer, which calls NovelWidthScaledPage with a remembered composable lambda: a copy of this
 * object with id 0. Id 0 calls NovelHomePage with the page state and the captured callbacks. Two
 * callbacks are adapted before they reach the page, and each adapter is remembered until its
 * source changes. The search callback becomes a no-argument ClickEventAction, and the two-argument
 * category callback becomes a one-argument NovelEventRouter.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.solnoza.xfxsjsb.feature.main.ClickEventAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class NovelTabsContentLambda implements Function2 {
    public final int $r8$classId;
    public final NovelRemoteUiState $pageState;
    public final NovelTab $selectedTab;
    public final LazyListState $listState;
    /**
     * Passed through unchanged to NovelHomePage; its range is not checked here.
     */
    public final int $visibleCategoryCount;
    public final Function0 $onHeaderClick;
    public final Function2 $topBar;
    public final Function1 $onTabSelected;
    public final Function0 $onRefreshClick;
    public final Function0 $onMoreClick;
    public final Function1 $onSearchClick;
    public final Function2 $onCategoryClick;
    public final Function3 $itemContent;
    public final Function0 $onSortToggle;
    public final Function1 $onBookClick;
    public final Function0 $onBookEditClick;
    public final Function4 $headerContent;
    /**
     * Passed through to the page; this lambda does not read it.
     */
    public final boolean $isLoading;
    public final Function0 $onRetryClick;
    public final NovelGoodBooksFeedAdUiState $feedAdState;
    public final NovelPageExtras $pageExtras;
    public final NovelChestCountdownState $chestCountdownState;
    public final Function3 $leadingContent;
    public final Function3 $trailingContent;

    /**
     * The first int is the visible category count and the last int is the layer id. Swapping them
     * changes both the layer chosen and the count shown.
     */
    public NovelTabsContentLambda(NovelRemoteUiState novelRemoteUiState, NovelTab novelTab, LazyListState lazyListState, int i, Function0 onHeaderClick, Function2 topBar, Function1 onTabSelected, Function0 onRefreshClick, Function0 onMoreClick, Function1 onSearchClick, Function2 onCategoryClick, Function3 itemContent, Function0 onSortToggle, Function1 onBookClick, Function0 onBookEditClick, Function4 headerContent, boolean isLoading, Function0 onRetryClick, NovelGoodBooksFeedAdUiState feedAdState, NovelPageExtras pageExtras, NovelChestCountdownState chestCountdownState, Function3 leadingContent, Function3 trailingContent, int i2) {
        this.$r8$classId = i2;
        this.$pageState = novelRemoteUiState;
        this.$selectedTab = novelTab;
        this.$listState = lazyListState;
        this.$visibleCategoryCount = i;
        this.$onHeaderClick = onHeaderClick;
        this.$topBar = topBar;
        this.$onTabSelected = onTabSelected;
        this.$onRefreshClick = onRefreshClick;
        this.$onMoreClick = onMoreClick;
        this.$onSearchClick = onSearchClick;
        this.$onCategoryClick = onCategoryClick;
        this.$itemContent = itemContent;
        this.$onSortToggle = onSortToggle;
        this.$onBookClick = onBookClick;
        this.$onBookEditClick = onBookEditClick;
        this.$headerContent = headerContent;
        this.$isLoading = isLoading;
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
                // Skips only when the low two changed bits equal 2 and the composer is skipping.
                // For example, flags 2 or 6 can skip, while 0, 1 or 3 always run.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1731472468, intValue, -1, "com.solnoza.xfxsjsb.feature.novel.NovelTabsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:1142)");
                    }
                    NovelTab novelTab = NovelTab.Home;
                    // True only for the Home tab. The page is still composed otherwise, just told
                    // it is not selected.
                    boolean z = this.$selectedTab == novelTab;
                    // Separate fixed-key replace groups keep the two remembered adapters in
                    // distinct slots. Reordering them would hand each adapter the other's stored
                    // value.
                    composer.startReplaceGroup(-815642589);
                    Function1 function1 = this.$onSearchClick;
                    boolean changed = composer.changed(function1);
                    Object rememberedValue = composer.rememberedValue();
                    // Rebuilt when onSearchClick is a different instance or the slot is still
                    // empty. Otherwise the previous adapter is reused, so NovelHomePage gets a
                    // stable Function0.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ClickEventAction(function1, 16);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-815640222);
                    Function2 function22 = this.$onCategoryClick;
                    boolean changed2 = composer.changed(function22);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // Adapts the two-argument category callback into the Function1 the page
                        // expects. The cast below depends on NovelEventRouter implementing
                        // Function1.
                        rememberedValue2 = new NovelEventRouter(function22, 7);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function1 function12 = (Function1) rememberedValue2;
                    composer.endReplaceGroup();
                    NovelRemoteUiState novelRemoteUiState = this.$pageState;
                    // The whole page state object goes to the page, with the two remembered
                    // adapters in place of the raw search and category callbacks.
                    NovelScreensKt.NovelHomePage(novelRemoteUiState, z, this.$listState, this.$visibleCategoryCount, this.$onHeaderClick, this.$topBar, this.$onTabSelected, this.$onRefreshClick, this.$onMoreClick, function0, function12, this.$itemContent, this.$onSortToggle, this.$onBookClick, this.$onBookEditClick, this.$headerContent, this.$isLoading, this.$onRetryClick, this.$feedAdState, this.$pageExtras, this.$chestCountdownState, this.$leadingContent, this.$trailingContent, composer, 0, 0, 0);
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
                        ComposerKt.traceEventStart(904359499, intValue2, -1, "com.solnoza.xfxsjsb.feature.novel.NovelTabsScreen.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:1141)");
                    }
                    // Builds a fresh id-0 copy with every captured field and remembers it under
                    // the inner layer's trace key. Recomposing the outer layer then updates the
                    // same inner lambda instead of replacing it.
                    NovelScreensKt.NovelWidthScaledPage(null, ComposableLambdaKt.rememberComposableLambda(-1731472468, true, new NovelTabsContentLambda(this.$pageState, this.$selectedTab, this.$listState, this.$visibleCategoryCount, this.$onHeaderClick, this.$topBar, this.$onTabSelected, this.$onRefreshClick, this.$onMoreClick, this.$onSearchClick, this.$onCategoryClick, this.$itemContent, this.$onSortToggle, this.$onBookClick, this.$onBookEditClick, this.$headerContent, this.$isLoading, this.$onRetryClick, this.$feedAdState, this.$pageExtras, this.$chestCountdownState, this.$leadingContent, this.$trailingContent, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else composer2.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
        }
    }

}
