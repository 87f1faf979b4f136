/*
 * Re-runs one of three composables with the arguments it captured, serving as the restart callback
 * a recompose scope invokes with a Composer. The constructor used fixes the variant and so which
 * function is called: variant 0 calls BookshelfMoreActionButton, 1 calls bookOpeningOverlay and 2
 * calls FeedbackPanel. The shared fields first, second and callback hold different types per
 * variant and are cast back on each call, so a variant's fields must be filled only by its own
 * constructor.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.feedback.FeedbackComposablesKt;
import com.zq.zqbao.feature.feedback.FeedbackStateHolder;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final int variant;
    public final long longValue;
    public final Function callback;
    public final Object first;
    public final Object second;
    public final int $$changed;

    /**
     * Variant 2: the two Function0 values and the state holder go to FeedbackPanel in the order
     * they came in.
     */
    public ComposableInvoker(long j, Function0 function0, Function0 function02, FeedbackStateHolder feedbackStateHolder, int i) {
        this.variant = 2;
        this.longValue = j;
        this.callback = function0;
        this.first = function02;
        this.second = feedbackStateHolder;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 1 is set on the saved flags and the result passed through
                // updateChangedFlags, the form Compose expects when a restartable composable is
                // called again from its scope.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String str = (String) this.second;
                long j = this.longValue;
                NovelScreensKt.BookshelfMoreActionButton((ComposableLambda) this.first, str, j, (Function0) this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Here callback holds a Function1, not a Function0 as in the other two variants.
                NovelScreensKt.bookOpeningOverlay((BookItem) this.first, this.longValue, (Modifier) this.second, (Function1) this.callback, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                FeedbackComposablesKt.FeedbackPanel(this.longValue, (Function0) this.callback, (Function0) this.first, (FeedbackStateHolder) this.second, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    public ComposableInvoker(ComposableLambda composableLambda, String str, long j, Function0 function0, int i) {
        this.variant = 0;
        this.first = composableLambda;
        this.second = str;
        this.longValue = j;
        this.callback = function0;
        this.$$changed = i;
    }

    public ComposableInvoker(BookItem bookItem, long j, Modifier modifier, Function1 function1, int i) {
        this.variant = 1;
        this.first = bookItem;
        this.longValue = j;
        this.second = modifier;
        this.callback = function1;
        this.$$changed = i;
    }
}
