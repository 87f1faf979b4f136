/*
 * Click handler that logs a back-navigation event through the view model, then sets a Compose tab
 * state back to "Tabs". Kind chooses which event labels are sent.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class BackToTabsAction implements Function0 {
    public final int kind;
    public final NovelViewModel viewModel;
    public final MutableState tabState;

    public BackToTabsAction(NovelViewModel viewModel, MutableState tabState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.tabState = tabState;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends the search-page labels and every other kind sends the ranking-page labels.
        // Both branches end with the same state write, so where navigation lands never depends on
        // kind.
        switch (kind) {
            case 0 -> {
                viewModel.trackAdEvent("搜索页返回", "小说搜索", "", null, null, null, kotlin.collections.MapsKt.emptyMap());
                tabState.setValue("Tabs");
            }
            default -> {
                viewModel.trackAdEvent("榜单页返回首页", "小说榜单", "", null, null, null, kotlin.collections.MapsKt.emptyMap());
                tabState.setValue("Tabs");
            }

        }
        return kotlin.Unit.INSTANCE;
    }
}
