/*
 * Holds every argument of one NovelHomePage call. When invoked with a Composer, it calls
 * NovelHomePage again with the same 23 captured values, in constructor order, and the three stored
 * change masks. The Integer second argument is unboxed and its value ignored. Every field is
 * final, so each invocation renders with exactly the values given at construction.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class LazyListContent implements Function2 {
    /**
     * The first change mask. Only this mask has its lowest bit set before going through
     * updateChangedFlags.
     */
    public final int $changed;
    /**
     * The second and third masks go through updateChangedFlags without extra bits.
     */
    public final int $changed1;
    public final int $changed2;
    public final int count;
    public final boolean enabled;
    public final Function3 footer;
    public final Function3 header;
    public final NovelGoodBooksFeedAdUiState pageState;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function4 onBanner;
    public final Function0 onClose;
    public final Function0 onEmpty;
    public final Function1 onFilter;
    public final Function2 onItem;
    public final Function0 onRetry;
    public final Function1 onSelect;
    public final Function0 onRefresh;
    public final Function1 onIndex;
    public final Function3 itemContent;
    public final boolean showBanner;
    /**
     * Despite its name, this field is typed RewardPopupConfig and fills NovelHomePage's 19th
     * argument.
     */
    public final RewardPopupConfig viewModel;
    /**
     * This field is typed NovelChestCountdownState and fills the 20th argument.
     */
    public final NovelChestCountdownState model;
    public final NovelRemoteUiState state;
    public final LazyListState listState;

    /**
     * The parameter order is the same as the argument order used in invoke, with the masks last.
     * Reordering parameters here without reordering the call in invoke would shift values into the
     * wrong slots, and same-typed neighbours such as the Function0 callbacks would not fail to
     * compile.
     */
    public LazyListContent(NovelRemoteUiState state, boolean enabled, LazyListState listState, int count, Function0 onRefresh, Function2 onItem,
            Function1 onSelect, Function0 onAction1, Function0 onAction2, Function0 onAction3, Function1 onIndex, Function3 itemContent,
            Function0 onEmpty, Function1 onFilter, Function0 onClose, Function4 onBanner, boolean showBanner, Function0 onRetry,
            RewardPopupConfig viewModel, NovelChestCountdownState model, NovelGoodBooksFeedAdUiState pageState, Function3 header,
            Function3 footer, int changed, int changed1, int changed2) {
        this.state = state;
        this.enabled = enabled;
        this.listState = listState;
        this.count = count;
        this.onRefresh = onRefresh;
        this.onItem = onItem;
        this.onSelect = onSelect;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onIndex = onIndex;
        this.itemContent = itemContent;
        this.onEmpty = onEmpty;
        this.onFilter = onFilter;
        this.onClose = onClose;
        this.onBanner = onBanner;
        this.showBanner = showBanner;
        this.onRetry = onRetry;
        this.viewModel = viewModel;
        this.model = model;
        this.pageState = pageState;
        this.header = header;
        this.footer = footer;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The three masks are handled separately: changed | 1, then changed1, then changed2, each
        // through updateChangedFlags.
        NovelScreensKt.NovelHomePage(this.state, this.enabled, this.listState, this.count, this.onRefresh, this.onItem, this.onSelect, this.onAction1, this.onAction2, this.onAction3, this.onIndex, this.itemContent, this.onEmpty, this.onFilter, this.onClose, this.onBanner, this.showBanner, this.onRetry, this.viewModel, this.model, this.pageState, this.header, this.footer, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1), RecomposeScopeImplKt.updateChangedFlags(this.$changed2));
        return Unit.INSTANCE;
    }
}
