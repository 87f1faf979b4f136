/*
 * A no-argument callback that logs one of two dialog-dismiss events and then hides the
 * confirmation dialog by setting dialogState to null. kind picks the pair of titles, and
 * state.isHistory picks the history or non-history title within that pair. Both branches log only
 * the number of selected ids, under selectedCount.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Logs closing or cancelling the bookshelf confirmation dialog and hides it.
public final class DialogDismissLambda implements Function0 {
    public final BookshelfConfirmAction state;
    public final Function2 onLog;
    public final MutableState dialogState;
    /**
     * 0 selects the first pair of titles; every other value falls to the default branch and its
     * second pair.
     */
    public final int kind;


    public DialogDismissLambda(BookshelfConfirmAction state, Function2 onLog, MutableState dialogState, int kind) {
        this.kind = kind;
        this.state = state;
        this.onLog = onLog;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState dialogState = this.dialogState;
        Function2 onLog = this.onLog;
        BookshelfConfirmAction state = this.state;

        switch (kind) {
            case 0: {
                String title = state.isHistory ? "\u5173\u95ed\u5220\u9664\u6d4f\u89c8\u5386\u53f2\u786e\u8ba4\u6846" : "\u5173\u95ed\u79fb\u51fa\u4e66\u67b6\u786e\u8ba4\u6846";
                Integer t = state.ids.size();
                // Two selected ids log {selectedCount=2}; the ids themselves are not recorded.
                onLog.invoke(title, MapsKt.mapOf(new Pair("selectedCount", t)));
                // Only the dialog is hidden; no selection set is changed and no removal callback
                // runs, unlike the confirm flow in ActionDialogLambda.
                dialogState.setValue(null);
                return unit;
            }
            default: {
                String title = state.isHistory ? "\u53d6\u6d88\u5220\u9664\u6d4f\u89c8\u5386\u53f2" : "\u53d6\u6d88\u79fb\u51fa\u4e66\u67b6";
                Integer t = state.ids.size();
                Map map = MapsKt.mapOf(new Pair("selectedCount", t));
                ProvidableCompositionLocal localReaderColors = NovelScreensKt.LocalReaderColors;
                onLog.invoke(title, map);
                dialogState.setValue(null);
                return unit;
            }
        }
    }
}
