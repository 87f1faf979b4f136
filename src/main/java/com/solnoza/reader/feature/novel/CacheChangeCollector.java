/*
 * Collects flow values and passes each one to NovelViewModel.syncRewardFlags, with a shape chosen
 * by kind. Kind 0 turns an int into a boolean flag, and any other kind forwards a double. Each
 * emit finishes without suspending and returns Unit.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

public final class CacheChangeCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final int kind;
    public final NovelViewModel controller;

    public CacheChangeCollector(NovelViewModel novelViewModel, int i) {
        this.kind = i;
        this.controller = novelViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        boolean z;
        Object result;
        double doubleValue;
        switch (this.kind) {
            case 0:
                // Only exactly 1 counts as true. The values 0, 2 and -1 all give false, and the
                // double argument stays fixed at 0.0.
                if (((Number) obj).intValue() == 1) {
                    z = true;
                } else {
                    z = false;
                }
                NovelViewModel.syncRewardFlags(this.controller, z, 0.0, "fk\u7f13\u5b58\u53d8\u5316", 6);
                return kotlin.Unit.INSTANCE;
            default:
                // For any other kind, a value such as 12.5 is sent as the double with the flag
                // false and trailing argument 5 instead of 6.
                doubleValue = ((Number) obj).doubleValue();
                result = this.controller;
                NovelViewModel.syncRewardFlags((NovelViewModel) result, false, doubleValue, "\u6fc0\u52b1eCPM\u7f13\u5b58\u53d8\u5316", 5);
                return kotlin.Unit.INSTANCE;
        }
    }
}
