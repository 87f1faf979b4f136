/*
 * Holds two ready-made composable lambdas for a dialog's button rows. Both wrap a Label whose id
 * decides the content: 0 draws CancelLabel and 1 draws ConfirmLogoutLabel.
 */
package app.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/* compiled from: ThemeSettingsScreen.kt */
/** The cancel-account dialog's button labels (RowScope content of its TextButtons): "取消" and "确认注销". */
public final class ThemeComposables {
    /**
     * The number is the lambda's fixed group key, and false leaves it untracked.
     */
    public static final ComposableLambda textButtonContent = ComposableLambdaKt.composableLambdaInstance(-1930712551, false, new Label(0));
    public static final ComposableLambda cancelAccountButtonContent = ComposableLambdaKt.composableLambdaInstance(1502437918, false, new Label(1));

    private ThemeComposables() {
    }

    static final class Label implements Function3 {
        final int id;

        Label(int id) {
            this.id = id;
        }

        @Override
        public Object invoke(Object rowScope, Object obj, Object obj2) {
            // The third argument is the changed bitmask. With mask 17 equal to 16, bit 4 is set
            // and bit 0 is clear, so changed 16 may skip but 17 never does.
            Composer composer = (Composer) obj;
            // Labels never change, so a skipping composer keeps the previous output.
            if ((((Number) obj2).intValue() & 17) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else if (this.id == 0) {
                // Passing a changed value of 0 tells the label composable nothing about its
                // arguments.
                CancelLabel.INSTANCE.invoke((RowScope) rowScope, composer, 0);
            } else {
                ConfirmLogoutLabel.INSTANCE.invoke((RowScope) rowScope, composer, 0);
            }
            return Unit.INSTANCE;
        }
    }
}
