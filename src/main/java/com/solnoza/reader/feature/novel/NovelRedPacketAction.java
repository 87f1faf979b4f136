/*
 * Click handler for the red-packet floating entry. It records an analytics event, then asks the
 * view model to show a rewarded ad for the activity found from the context. kind 0 serves the
 * novel home page and any other value serves the bookshelf; the two paths differ only in their
 * event and placement labels.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NovelRedPacketAction implements Function0 {
    public final int kind;
    public final NovelViewModel viewModel;
    public final Context context;

    public NovelRedPacketAction(NovelViewModel viewModel, Context context, int i5) {
        this.kind = i5;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.trackAdEvent("点击红包入口", "小说首页", "首页右下浮层", null, null, null, kotlin.collections.MapsKt.emptyMap());
                // Both branches pass the same 7 and 0 arguments; only the placement label differs.
                this.viewModel.showRewardAd(NovelScreensKt.findActivity(this.context), "小说首页红包", 7, 0);
                return Unit.INSTANCE;
            default:
                this.viewModel.trackAdEvent("点击红包入口", "小说书架", "书架右下浮层", null, null, null, kotlin.collections.MapsKt.emptyMap());
                this.viewModel.showRewardAd(NovelScreensKt.findActivity(this.context), "小说书架红包", 7, 0);
                return Unit.INSTANCE;
        }
    }
}
