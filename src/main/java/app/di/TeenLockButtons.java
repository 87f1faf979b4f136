/*
 * Compose content for the two buttons of a teen usage lock dialog, chosen by variant. Each draws a
 * TextButton wired to onClick and enabled only when disabled is false. Both skip when Compose
 * reports no change and trace only when tracing is on.
 */
package app.di;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class TeenLockButtons implements Function2 {

    /**
     * 0 draws the button whose label depends on disabled; any other value draws the button with
     * the shared label.
     */
    public final int variant;

    /**
     * Passed to TextButton as is; while the button is not enabled, clicks do not reach it.
     */
    public final Function0 onClick;

    /** When set, the button is shown disabled. */
    public final boolean disabled;

    public TeenLockButtons(Function0 function0, boolean z3, int i) {
        this.variant = i;
        this.onClick = function0;
        this.disabled = z3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changedFlags = ((Number) obj2).intValue();
                // Same skip rule as other content lambdas: flags whose low two bits equal 2, such
                // as 2 or 6, skip when the composer allows it.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2012339414, changedFlags, -1, "com.solnoza.xfxsjsb.TeenUsageLockDialog.<anonymous> (MainActivity.kt:1649)");
                    }
                    boolean z3 = this.disabled;
                    // The label gets the disabled flag so its text or look can follow the same
                    // state as the enabled flag below.
                    ComposableLambda composableLambda = ComposableLambdaKt.rememberComposableLambda(-233616173, true, new TeenLockContent(z3), composer, 54);
                    // enabled is the inverse of disabled; for example disabled = true gives
                    // enabled = false.
                    ButtonKt.TextButton(this.onClick, null, !z3, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int changedFlags = ((Number) obj2).intValue();
                if ((changedFlags & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1856358872, changedFlags, -1, "com.solnoza.xfxsjsb.TeenUsageLockDialog.<anonymous> (MainActivity.kt:1657)");
                    }
                    boolean enabled = !this.disabled;
                    // A shared lambda object, so this button's label does not depend on disabled;
                    // only its enabled state does.
                    ComposableLambda content = ComposableSingletons.lambda42;
                    ButtonKt.TextButton(this.onClick, null, enabled, null, null, null, null, null, null, (Function3) content, composer2, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
