/*
 * Renders one of three composables that each take three Function0 callbacks, picked by classId,
 * forwarding the callbacks in stored order together with the change mask, its lowest bit set,
 * through updateChangedFlags. Any classId other than 0 or 1 renders FeedbackContent.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.caipumine.CaipuMineScreenKt;
import com.zq.zqbao.feature.feedback.FeedbackComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {
    // Selects which three-callback composable is rendered
    public final int classId;
    public final int changedFlags;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;

    /**
     * The callbacks are passed on in the same order they are given here, so the position of each
     * argument decides which slot of the target composable receives it.
     */
    public ComposableDispatcher(Function0 onFirst, Function0 onSecond, Function0 onThird, int changedFlags, int classId) {
        this.classId = classId;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.classId;
        Function0 onFirst = this.onFirst;
        Function0 onSecond = this.onSecond;
        Function0 onThird = this.onThird;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (classId) {
            case 0:
                NovelScreensKt.TopRecommendShortcutRow(onFirst, onSecond, onThird, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                CaipuMineScreenKt.Content(onFirst, onSecond, onThird, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // This branch handles classId 2 and any other value not listed above.
            default:
                FeedbackComposablesKt.FeedbackContent(onFirst, onSecond, onThird, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
