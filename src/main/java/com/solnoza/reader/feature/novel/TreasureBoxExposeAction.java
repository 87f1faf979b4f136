/*
 * Handles an int-carrying event by logging an ad event and then asking the view model to show a
 * reward ad in the activity found from the held Context. The id picks between two fixed sets of
 * label strings: 0 for one set and any other value for the other. Both branches forward the int
 * argument as the last showRewardAd argument.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class TreasureBoxExposeAction implements Function1 {
    public final int $r8$classId;
    public final NovelViewModel $tracker;
    public final Context $context;

    public TreasureBoxExposeAction(NovelViewModel tracker, Context context, int i) {
        this.$r8$classId = i;
        this.$tracker = tracker;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number. It is read before the branch so both cases forward the
        // same value.
        int intValue = ((Number) obj).intValue();
        int i = this.$r8$classId;
        NovelViewModel novelViewModel = this.$tracker;
        switch (i) {
            case 0:
                // Logging comes before showRewardAd, so the event is recorded even if finding the
                // activity or showing the ad throws.
                NovelViewModel.logAdEvent$default(novelViewModel, "\u70b9\u51fb\u5b9d\u7bb1\u5165\u53e3", "\u5c0f\u8bf4\u9996\u9875", "\u9996\u9875\u53f3\u4e0b\u6d6e\u5c42", null, null, null, null, 120);
                // The label passed here differs from the ones logged above; all of them are fixed
                // per branch.
                novelViewModel.showRewardAd(NovelScreensKt.findActivity(this.$context), "\u5c0f\u8bf4\u9996\u9875\u5b9d\u7bb1", 21, intValue);
                break;
            // Any id other than 0 uses the second set of labels with the same call sequence.
            default:
                NovelViewModel.logAdEvent$default(novelViewModel, "\u70b9\u51fb\u5b9d\u7bb1\u5165\u53e3", "\u5c0f\u8bf4\u4e66\u67b6", "\u4e66\u67b6\u53f3\u4e0b\u6d6e\u5c42", null, null, null, null, 120);
                novelViewModel.showRewardAd(NovelScreensKt.findActivity(this.$context), "\u5c0f\u8bf4\u4e66\u67b6\u5b9d\u7bb1", 21, intValue);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
