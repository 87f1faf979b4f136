/*
 * Restart callback for the QuestionPanel composable. It captures the three flags, the Long value,
 * the three actions and the changed flags. When Compose restarts the scope, it replays them into
 * BookClickListener.QuestionPanel with the force bit set.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class QuestionPanelLambda implements Function2 {

    public final int variant;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final boolean thirdFlag;

    public final Long value;

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    public final int changed;

    /**
     * The argument order differs from the field order. Callers must pass changed first and the
     * three flags last.
     */
    public QuestionPanelLambda(int changed, int variant, Long value, Function0 firstAction, Function0 secondAction, Function0 thirdAction, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.variant = variant;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.value = value;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Both branches make the same QuestionPanel call, so variant has no effect on the result.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // OR-ing 1 into changed forces the replayed call to recompose. The int passed by
                // Compose is read but not used.
                BookClickListener.QuestionPanel(this.firstFlag, this.secondFlag, this.thirdFlag, this.value, this.firstAction, this.secondAction, this.thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                BookClickListener.QuestionPanel(this.firstFlag, this.secondFlag, this.thirdFlag, this.value, this.firstAction, this.secondAction, this.thirdAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
