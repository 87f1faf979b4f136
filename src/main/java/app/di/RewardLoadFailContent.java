/*
 * Composable button body that draws the stored text with default text styling, and skips that work
 * when Compose reports nothing changed.
 */
package app.di;

import androidx.compose.runtime.Composer;

import com.solnoza.reader.feature.novel.ComposeJava;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The label of the rewarded-ad load-fail prompt's button (DialogContentLambda variant 0): the text it was built with. */
public final class RewardLoadFailContent implements Function3 {
    public final String text;

    public RewardLoadFailContent(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object rowScope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the change flags masked with 17 equal 16 and the composer is skipping, this group
        // is skipped, so an unchanged label is not drawn again; otherwise the text is drawn.
        if ((((Number) obj2).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposeJava.Text(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
