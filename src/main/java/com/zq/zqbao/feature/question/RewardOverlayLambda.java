/*
 * Composable content for RewardOverlayActivity, split into two levels by variant. The default
 * variant wraps the content in a Scaffold whose body is a remembered lambda built from variant 0.
 * Variant 0 draws RewardOverlay with the two doubles and the flag, plus a remembered action bound
 * to the activity. Both levels skip work when Compose reports nothing changed.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import actions.GoogleFitSource;
import com.zq.zqbao.feature.caipu.CaipuLambda;
import theme.TextFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RewardOverlayLambda implements Function2 {

    /**
     * 0 selects the inner RewardOverlay content. Any other value selects the outer Scaffold
     * wrapper.
     */
    public final int variant;

    public final double firstValue;

    public final double secondValue;

    public final boolean flag;

    public final RewardOverlayActivity activity;

    public RewardOverlayLambda(double firstValue, double secondValue, boolean flag, RewardOverlayActivity rewardOverlayActivity, int variant) {
        this.variant = variant;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
        this.activity = rewardOverlayActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // When the low two bits of changed equal 2 and the composer says skipping is
                // allowed, the group is skipped and the previous output stays in place.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing calls only run while a composition trace is active and must be
                    // paired with traceEventEnd.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-236344742, changed, -1, "com.zq.zqbao.feature.question.RewardOverlayActivity.onCreate.<anonymous>.<anonymous> (RewardOverlayActivity.kt:73)");
                    }
                    double firstValue = this.firstValue;
                    double secondValue = this.secondValue;
                    boolean flag = this.flag;
                    // The action object is cached in the composition slot. It is rebuilt only if
                    // the activity instance changed or nothing was stored yet, so later
                    // recompositions with the same activity reuse one CaipuLambda.
                    composer.startReplaceGroup(1787366202);
                    RewardOverlayActivity rewardOverlayActivity = this.activity;
                    boolean zChanged = composer.changed(rewardOverlayActivity);
                    Object objRememberedValue = composer.rememberedValue();
                    if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new CaipuLambda(rewardOverlayActivity, 6);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    composer.endReplaceGroup();
                    // The cached action is passed as the overlay's callback, together with the two
                    // doubles and the flag.
                    GoogleFitSource.RewardOverlay(firstValue, secondValue, flag, (Function0) objRememberedValue, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if ((changed2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(586016425, changed2, -1, "com.zq.zqbao.feature.question.RewardOverlayActivity.onCreate.<anonymous> (RewardOverlayActivity.kt:72)");
                    }
                    double firstValue2 = this.firstValue;
                    double secondValue2 = this.secondValue;
                    boolean flag2 = this.flag;
                    RewardOverlayActivity rewardOverlayActivity2 = this.activity;
                    // The inner lambda is remembered under the key -236344742, the same key
                    // variant 0 uses for its trace, and is built as a variant 0 instance with the
                    // same captured values.
                    TextFormatter.Scaffold(null, ComposableLambdaKt.rememberComposableLambda(-236344742, true, new RewardOverlayLambda(firstValue2, secondValue2, flag2, rewardOverlayActivity2, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
