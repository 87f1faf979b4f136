/*
 * Composable content lambdas for dialog buttons, one TextButton per variant. Variant 0 draws a
 * label built from a String target. Variant 1 gives a click action that pairs a Context with
 * onClick through LogoutFeedback. Any other variant pairs a MutableState with onClick through
 * StateDismissAction. All variants skip when Compose reports no change. They open a trace section
 * only when tracing is on and close it the same way.
 */
package app.di;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.LogoutFeedback;
import app.ui.ThemeComposables;

import com.solnoza.reader.feature.novel.ComposableSingletons;
import com.solnoza.reader.feature.novel.StateDismissAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class DialogContentLambda implements Function2 {

    /**
     * Also fixes the runtime type expected of target; a mismatch fails with a ClassCastException
     * at the cast in invoke.
     */
    public final int variant;

    /**
     * String for variant 0, Context for variant 1, MutableState for the rest.
     */
    public final Object target;

    /**
     * Variant 0 passes it straight to TextButton; the other variants wrap it in a remembered
     * action.
     */
    public final Function0 onClick;

    public DialogContentLambda(Object obj, Function0 function0, int i3) {
        this.variant = i3;
        this.target = obj;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changedFlags = ((Number) obj2).intValue();
                // Skips only when the low two bits equal 2 and the composer allows skipping; for
                // example, flags 6 give 6 & 3 = 2, so an unchanged call is skipped, while flags 1
                // give 1 and the body runs.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1261944321, changedFlags, -1, "com.solnoza.xfxsjsb.RewardedAdLoadFailPromptDialog.<anonymous> (MainActivity.kt:1692)");
                    }
                    // The label content is remembered under a fixed key, so recomposition reuses
                    // the same lambda object and does not create a new one each time.
                    ComposableLambda composableLambda = ComposableLambdaKt.rememberComposableLambda(1794057022, true, new RewardLoadFailContent((String) this.target), composer, 54);
                    Function0 function0 = this.onClick;
                    ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int changedFlags = ((Number) obj2).intValue();
                if ((changedFlags & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1090107731, changedFlags, -1, "com.solnoza.xfxsjsb.feature.theme.CancelAccountDialog.<anonymous> (ThemeSettingsScreen.kt:367)");
                    }
                    // The replace group holds the remembered click action; it must be closed by
                    // endReplaceGroup before TextButton so the slot table stays balanced.
                    composer2.startReplaceGroup(1825387148);
                    Context context = (Context) this.target;
                    boolean changedInstance = composer2.changedInstance(context);
                    Function0 function02 = this.onClick;
                    // Uses a bitwise OR so both changed() calls run and record their inputs; a
                    // short-circuit OR could skip the second check.
                    boolean changed = changedInstance | composer2.changed(function02);
                    Object obj3 = composer2.rememberedValue();
                    // A new LogoutFeedback is built on first composition, when the slot is empty,
                    // or when the context or onClick instance changed; otherwise the cached one is
                    // reused.
                    if (changed || obj3 == Composer.Companion.getEmpty()) {
                        obj3 = new LogoutFeedback(context, function02, 0);
                        composer2.updateRememberedValue(obj3);
                    }
                    Function0 clickAction = (Function0) obj3;
                    composer2.endReplaceGroup();
                    ButtonKt.TextButton(clickAction, null, false, null, null, null, null, null, null, (Function3) ThemeComposables.cancelAccountButtonContent, composer2, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) obj;
                int changedFlags = ((Number) obj2).intValue();
                if ((changedFlags & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1232447212, changedFlags, -1, "com.solnoza.xfxsjsb.feature.novel.SearchHistorySection.<anonymous> (NovelScreens.kt:3262)");
                    }
                    composer3.startReplaceGroup(1291199918);
                    MutableState mutableState = (MutableState) this.target;
                    boolean stateChanged = composer3.changed(mutableState);
                    Function0 function03 = this.onClick;
                    boolean changed = stateChanged | composer3.changed(function03);
                    Object obj4 = composer3.rememberedValue();
                    // Same caching rule as variant 1: the dismiss action is rebuilt only when the
                    // state object or onClick changed, or the slot is still empty.
                    if (changed || obj4 == Composer.Companion.getEmpty()) {
                        obj4 = new StateDismissAction(function03, mutableState, 2);
                        composer3.updateRememberedValue(obj4);
                    }
                    Function0 clickAction = (Function0) obj4;
                    composer3.endReplaceGroup();
                    ButtonKt.TextButton(clickAction, null, false, null, null, null, null, null, null, (Function3) ComposableSingletons.lambdaList, composer3, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Shortcut for variant 0, where target must be the label text.
     */
    public DialogContentLambda(String str, Function0 function0) {
        this.variant = 0;
        this.onClick = function0;
        this.target = str;
    }
}
