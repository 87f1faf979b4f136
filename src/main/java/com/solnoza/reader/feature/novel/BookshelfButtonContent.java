/*
 * Draws the bookshelf page's TextButton. Its click handler, an ActionDialogLambda built from all
 * nine captures, is kept in the composer's memory and rebuilt only when one of eight compared
 * captures changes or nothing is stored yet. The button's content is a remembered NavContentLambda
 * of variant 2 over the same action.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.navigation.NavContentLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/* compiled from: NovelScreens.kt */
public final class BookshelfButtonContent implements Function2 {
    public final Function2 $label;
    public final BookshelfConfirmAction $action;
    public final Function1 $onRemoveBook;
    public final MutableState $visibleState;
    public final Function1 $onRemoveSelected;
    public final Function1 $onLog;
    public final MutableState $dataState;
    public final MutableState $countState;
    public final MutableState $dialogState;

    /**
     * Parameters come in a different order from the fields: the four states first, then the
     * action, the three callbacks and the label.
     */
    public BookshelfButtonContent(MutableState $visibleState, MutableState $dataState, MutableState $countState, MutableState $dialogState, BookshelfConfirmAction $action, Function1 $onRemoveBook, Function1 $onRemoveSelected, Function1 $onLog, Function2 $label) {
        this.$label = $label;
        this.$action = $action;
        this.$onRemoveBook = $onRemoveBook;
        this.$visibleState = $visibleState;
        this.$onRemoveSelected = $onRemoveSelected;
        this.$onLog = $onLog;
        this.$dataState = $dataState;
        this.$countState = $countState;
        this.$dialogState = $dialogState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = ((Number) obj2).intValue();
        // Low two bits equal to 2 mean no argument changed; if the composer is also skipping, the
        // whole body is skipped and the previous output stays.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1034464635, i, -1, "com.solnoza.xfxsjsb.feature.novel.NovelBookshelfPage.<anonymous>.<anonymous> (NovelScreens.kt:5060)");
            }
            composer.startReplaceGroup(-1726778422);
            // The action is compared by instance identity and the rest with changed; joining with
            // | rather than || makes every changed call run, so each compared value keeps its own
            // slot in the composer.
            boolean changed = composer.changed(this.$label) | composer.changedInstance(this.$action) | composer.changed(this.$onRemoveBook) | composer.changed(this.$visibleState) | composer.changed(this.$onRemoveSelected) | composer.changed(this.$onLog) | composer.changed(this.$dataState) | composer.changed(this.$countState);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActionDialogLambda(this.$dialogState, this.$visibleState, this.$dataState, this.$countState, this.$action, this.$onRemoveBook, this.$onRemoveSelected, this.$onLog, this.$label);
                // Stored in the slot so later compositions with unchanged inputs reuse this same
                // instance as the TextButton's onClick.
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceGroup();
            ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(1933651896, true, new NavContentLambda(this.$action, 2), composer, 54), composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
