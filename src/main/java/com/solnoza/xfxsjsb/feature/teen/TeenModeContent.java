/*
 * Builds the button slots of the teen-mode screen. Each instance carries an id and, when Compose
 * invokes it, draws one TextButton whose click handler is a TeenModeAction for the same view model
 * and whose label comes from TeenModeLambdas. Id 0 maps to action 4 with ResetButtonLabel, 1 to
 * action 5 with SetPasswordButtonLabel, 2 to action 6 with CancelButtonLabel, and any other id to
 * action 7 with VerifyCloseButtonLabel. Every branch follows the same order: skip check, trace,
 * remember, draw.
 */
package com.solnoza.xfxsjsb.feature.teen;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

/* compiled from: TeenModeScreen.kt */
public final class TeenModeContent implements Function2 {
    /**
     * Picks the button. Values above 2, and negative values, all fall to the default branch.
     */
    public final int id;
    public final TeenModeViewModel viewModel;

    public TeenModeContent(TeenModeViewModel teenModeViewModel, int i) {
        this.id = i;
        this.viewModel = teenModeViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Uses Compose's skip rule: the whole body is passed over with skipToGroupEnd only
                // when the low two bits of the flags are 2 and the composer is skipping.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1841281147, intValue, -1, "com.solnoza.xfxsjsb.feature.teen.TeenModeScreen.<anonymous> (TeenModeScreen.kt:263)");
                    }
                    // The replace group brackets the remembered slot, so rememberedValue reads the
                    // handler cached for this call site on an earlier pass.
                    composer.startReplaceGroup(-1277507625);
                    TeenModeViewModel teenModeViewModel = this.viewModel;
                    boolean changedInstance = composer.changedInstance(teenModeViewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // A new TeenModeAction is built only on first composition, when the slot is
                    // still Empty, or when a different view model instance arrives. Otherwise the
                    // cached handler is reused, which keeps the onClick argument stable across
                    // recompositions.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new TeenModeAction(teenModeViewModel, 4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // The handler from the slot becomes onClick, and the label lambda is passed as
                    // the TextButton content.
                    ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, (Function3) TeenModeLambdas.ResetButtonLabel, composer, 805306368, 510);
                    // traceEventEnd is called only while tracing is in progress, matching the
                    // guarded start above.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps as case 0, with action 5, which validates the new password, and the
            // set-password label.
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(189086992, intValue2, -1, "com.solnoza.xfxsjsb.feature.teen.TeenModeScreen.<anonymous> (TeenModeScreen.kt:215)");
                    }
                    composer2.startReplaceGroup(-1277571817);
                    TeenModeViewModel teenModeViewModel2 = this.viewModel;
                    boolean changedInstance2 = composer2.changedInstance(teenModeViewModel2);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new TeenModeAction(teenModeViewModel2, 5);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function02 = (Function0) rememberedValue2;
                    composer2.endReplaceGroup();
                    ButtonKt.TextButton(function02, null, false, null, null, null, null, null, null, (Function3) TeenModeLambdas.SetPasswordButtonLabel, composer2, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps again, with action 6, which clears the inputs, and the cancel label.
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(606975694, intValue3, -1, "com.solnoza.xfxsjsb.feature.teen.TeenModeScreen.<anonymous> (TeenModeScreen.kt:220)");
                    }
                    composer3.startReplaceGroup(-1277566060);
                    TeenModeViewModel teenModeViewModel3 = this.viewModel;
                    boolean changedInstance3 = composer3.changedInstance(teenModeViewModel3);
                    Object rememberedValue3 = composer3.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new TeenModeAction(teenModeViewModel3, 6);
                        composer3.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function03 = (Function0) rememberedValue3;
                    composer3.endReplaceGroup();
                    ButtonKt.TextButton(function03, null, false, null, null, null, null, null, null, (Function3) TeenModeLambdas.CancelButtonLabel, composer3, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Also reached for any id other than 0, 1 or 2. It uses action 7, the close-password
            // check.
            default:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) != 2 || !composer4.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(294602055, intValue4, -1, "com.solnoza.xfxsjsb.feature.teen.TeenModeScreen.<anonymous> (TeenModeScreen.kt:258)");
                    }
                    // Each branch uses its own group key, so the four cached handlers live in
                    // separate slots and do not overwrite each other.
                    composer4.startReplaceGroup(-1277513230);
                    TeenModeViewModel teenModeViewModel4 = this.viewModel;
                    boolean changedInstance4 = composer4.changedInstance(teenModeViewModel4);
                    Object rememberedValue4 = composer4.rememberedValue();
                    if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new TeenModeAction(teenModeViewModel4, 7);
                        composer4.updateRememberedValue(rememberedValue4);
                    }
                    Function0 function04 = (Function0) rememberedValue4;
                    composer4.endReplaceGroup();
                    ButtonKt.TextButton(function04, null, false, null, null, null, null, null, null, (Function3) TeenModeLambdas.VerifyCloseButtonLabel, composer4, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
