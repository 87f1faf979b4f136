/*
 * Serves as one Function2 class for four composable bodies, choosing the body by kind and reading
 * its input from target. Compose calls invoke with the Composer and a changed-flags integer, and
 * every branch first checks whether it may skip, optionally brackets its work with trace events,
 * then emits content. Kind 0 wraps MainActivity's screen content in TextFormatter with the
 * activity's login params. Kind 1 draws a text button that runs the target callback, kind 2 draws
 * the bookshelf layout-switch icon, and any other kind draws a home section header for a
 * successful novel state.
 */
package app.di;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.style.TextFormatter;
import app.theme.LoginParams;
import app.ui.ThemeComposables;

import com.solnoza.xfxsjsb.MainActivity;
import com.solnoza.reader.feature.novel.LayoutMode;
import com.solnoza.reader.feature.novel.NovelColors;
import com.solnoza.reader.feature.novel.NovelRemoteUiState;
import com.solnoza.reader.feature.novel.NovelScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ComposeLambdaHolder implements Function2 {
    /**
     * Fixed at construction, so a holder always runs the same branch; 0, 1 and 2 have their own
     * cases and any other value falls to the default one.
     */
    public final int kind;
    /**
     * Cast per kind: a MainActivity for 0, a Function0 click handler for 1, a LayoutMode for 2 and
     * a NovelRemoteUiState.Success otherwise. A target of another type makes that cast throw
     * ClassCastException.
     */
    public final Object target;

    public ComposeLambdaHolder(Object target, int i2) {
        this.kind = i2;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // When the low two bits of changed equal 2 and the composer reports skipping,
                // skipToGroupEnd keeps the earlier output and nothing is emitted. The same test
                // opens every branch.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace events are recorded only while a trace is in progress, bracketing the
                    // content this branch emits.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1822597918, changed, -1, "com.solnoza.xfxsjsb.MainActivity.onCreate.<anonymous> (MainActivity.kt:189)");
                    }
                    int i2 = MainActivity.stable;
                    MainActivity activity = (MainActivity) target;
                    // The inner content lambda is remembered by the composer under its key, so
                    // recompositions reuse it instead of wrapping the activity in a new
                    // MainScreenContent each time.
                    TextFormatter.apply((LoginParams) activity.loginParams.getValue(), ComposableLambdaKt.rememberComposableLambda(1166015163, true, new MainScreenContent(activity), composer, 54), composer, 56);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1159755605, changed, -1, "com.solnoza.xfxsjsb.feature.theme.CancelAccountDialog.<anonymous> (ThemeSettingsScreen.kt:381)");
                    }
                    ComposableLambda buttonContent = ThemeComposables.textButtonContent;
                    // Only the click handler and the shared textButtonContent are supplied; the
                    // other TextButton parameters are passed as null or false.
                    ButtonKt.TextButton((Function0) target, null, false, null, null, null, null, null, null, (Function3) buttonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1595185875, changed, -1, "com.solnoza.xfxsjsb.feature.novel.BookshelfTopArea.<anonymous>.<anonymous> (NovelScreens.kt:5450)");
                    }
                    LayoutMode current = (LayoutMode) target;
                    // The icon offers the other layout than the current one
                    LayoutMode next = LayoutMode.List;
                    // Example: a current of List gives Grid, while a current of Grid, or of any
                    // other value, gives List.
                    if (current == next) {
                        next = LayoutMode.Grid;
                    }
                    // The content description is the fixed prefix joined with next.label, so it
                    // names the layout the icon switches to.
                    NovelScreensKt.BookshelfLayoutStyleIcon(next, "切换为".concat(next.label), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2055631175, changed, -1, "com.solnoza.xfxsjsb.feature.novel.NovelHomePage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:1459)");
                    }
                    String str = ((NovelRemoteUiState.Success) target).goodBooksTitle;
                    // A blank title, such as one of only spaces, becomes null so the fixed default
                    // heading below is shown in its place.
                    if (StringsKt.isBlank(str)) {
                        str = null;
                    }
                    // Only the title depends on the state; the subtitle and the header accent
                    // colour are fixed.
                    NovelScreensKt.HomeSectionHeader(str == null ? "精品推荐" : str, "根据线上书库实时推荐", null, null, NovelColors.headerAccent, composer, 24624, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            }
        }
    }
}
