/*
 * Click handler that records an earn-cash tap (点击赚现金) for the captured book, then runs the wrapped
 * action. The event is tagged with the detail screen (小说详情) when flag is 0 and the reading screen
 * (小说阅读) otherwise.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EarnCashAction implements Function0 {
    public final int flag;
    public final NovelViewModel viewModel;
    public final BookItem book;
    public final Function0 action;

    public EarnCashAction(NovelViewModel novelViewModel, BookItem bookItem, Function0 function0, int i) {
        this.flag = i;
        this.viewModel = novelViewModel;
        this.book = bookItem;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.flag) {
            case 0:
                // The event is logged before the action runs, so if logging throws, the action is
                // never invoked.
                NovelViewModel.logAdEvent$default(this.viewModel, "点击赚现金", "小说详情", null, this.book, null, null, null, 116);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                NovelViewModel.logAdEvent$default(this.viewModel, "点击赚现金", "小说阅读", null, this.book, null, null, null, 116);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
