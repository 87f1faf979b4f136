/*
 * Runs one of two bookshelf removal flows as a no-argument callback that returns Unit. The
 * constructor used decides the flow: the first sets kind 0 and takes a BookMenuState, the second
 * sets kind 1 and takes a BookshelfConfirmAction. Each flow logs an event through onLog with a
 * parameter map and hides the dialog by setting dialogState to null. It then builds new sets
 * without the affected ids, stores them in MutableStates, and passes the ids to removal callbacks.
 * Both kinds share the same fields, so what a field holds, above all extra, depends on kind.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Bookshelf removal actions: kind 0 handles the three-dot menu, kind 1 the confirmation dialog.
public final class ActionDialogLambda implements Function0 {
    public final Object data;
    public final Function1 onRemoveBook;
    public final Function1 onRemoveSelected;
    /**
     * Typed Object because kind 0 stores a MutableState holding a Set here, while kind 1 stores a
     * Function1 that receives a Set of ids; invoke casts it to match the kind.
     */
    public final Object extra;
    public final Function2 onLog;
    public final MutableState dialogState;
    public final MutableState selectionState;
    public final MutableState countState;
    public final MutableState visibleState;
    /**
     * 0 selects the menu flow; every other value reaches the default branch of invoke, which casts
     * data to BookshelfConfirmAction.
     */
    public final int kind;

    /**
     * Parameter order differs between the two constructors, so the argument types decide which one
     * a caller reaches; this one fixes kind at 0 and takes extra as a MutableState.
     */
    public ActionDialogLambda(BookMenuState data, Function1 onRemoveBook, Function1 onRemoveSelected, Function2 onLog, MutableState dialogState, MutableState selectionState, MutableState countState, MutableState visibleState, MutableState extra) {
        this.kind = 0;
        this.data = data;
        this.onRemoveBook = onRemoveBook;
        this.onRemoveSelected = onRemoveSelected;
        this.onLog = onLog;
        this.dialogState = dialogState;
        this.selectionState = selectionState;
        this.countState = countState;
        this.visibleState = visibleState;
        this.extra = extra;
    }

    /**
     * Fixes kind at 1; extra here is the callback that gets the whole set whenever the confirmed
     * non-history selection does not hold exactly one id.
     */
    public ActionDialogLambda(MutableState dialogState, MutableState selectionState, MutableState countState, MutableState visibleState, BookshelfConfirmAction data, Function1 onRemoveBook, Function1 onRemoveSelected, Function1 extra, Function2 onLog) {
        this.kind = 1;
        this.data = data;
        this.onRemoveBook = onRemoveBook;
        this.onRemoveSelected = onRemoveSelected;
        this.extra = extra;
        this.onLog = onLog;
        this.dialogState = dialogState;
        this.selectionState = selectionState;
        this.countState = countState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState visibleState = this.visibleState;
        MutableState countState = this.countState;
        Object extra = this.extra;
        Function1 onRemoveSelected = this.onRemoveSelected;
        MutableState selectionState = this.selectionState;
        Function1 onRemoveBook = this.onRemoveBook;

        MutableState dialogState = this.dialogState;
        Function2 onLog = this.onLog;
        Object data = this.data;
        switch (this.kind) {
            case 0: {
                BookMenuState bookMenuState = (BookMenuState) data;
                BookCategory tab = bookMenuState.tab;
                BookCategory historyTab = BookCategory.History;
                // The event title is one of two fixed strings, chosen by whether the menu's tab is
                // the History category.
                String title = tab == historyTab ? "\u4e09\u70b9\u5f39\u5c42\u5220\u9664\u6d4f\u89c8\u5386\u53f2" : "\u4e09\u70b9\u5f39\u5c42\u79fb\u51fa\u4e66\u67b6";
                Pair[] parameters = new Pair[2];
                String tabKey = tab.key;
                parameters[0] = new Pair("tab", tabKey);
                BookItem book = bookMenuState.book;
                String bookId = book.id;
                parameters[1] = new Pair("bookId", bookId);
                // The log map carries two entries, the tab's key under "tab" and the book's id
                // under "bookId".
                onLog.invoke(title, kotlin.collections.MapsKt.toMap(parameters));
                // The dialog is cleared before any set changes or removal callbacks, so it is
                // already hidden if a callback later throws.
                dialogState.setValue(null);
                String str = book.id;
                // On History, selectionState and countState are updated from the book id, and
                // onRemoveBook gets a set of that id. Other tabs update visibleState and extra
                // instead, and pass the bare id to onRemoveSelected.
                if (tab == historyTab) {
                    // SetsKt.minus builds a new set without the id and leaves the old one
                    // untouched; if the id was absent, the new set equals the old one.
                    selectionState.setValue(kotlin.collections.SetsKt.minus((Set) selectionState.getValue(), str));
                    countState.setValue(kotlin.collections.SetsKt.minus((Set) countState.getValue(), str));
                    // The single id is wrapped in a one-element set, so onRemoveBook always
                    // receives a Set, the same shape the confirmation flow passes for history.
                    onRemoveBook.invoke(kotlin.collections.SetsKt.setOf(str));
                } else {
                    visibleState.setValue(kotlin.collections.SetsKt.minus((Set) visibleState.getValue(), str));
                    // For kind 0, extra must be a MutableState holding a Set; any other type fails
                    // this cast with ClassCastException.
                    MutableState mutableState = (MutableState) extra;
                    mutableState.setValue(kotlin.collections.SetsKt.minus((Set) mutableState.getValue(), str));
                    onRemoveSelected.invoke(str);
                }
                return unit;
            }
            default: {
                BookshelfConfirmAction bookshelfConfirmAction = (BookshelfConfirmAction) data;
                // The title is one of two fixed strings, chosen by the action's isHistory flag and
                // not by a tab.
                String title = bookshelfConfirmAction.isHistory ? "\u786e\u8ba4\u5220\u9664\u6d4f\u89c8\u5386\u53f2" : "\u786e\u8ba4\u79fb\u51fa\u4e66\u67b6";
                Set set = bookshelfConfirmAction.ids;
                // The size is boxed into the map, so three selected ids log {selectedCount=3}; the
                // ids themselves are not logged.
                Integer t = set.size();
                Map map = MapsKt.mapOf(new Pair("selectedCount", t));
                ProvidableCompositionLocal localReaderColors = NovelScreensKt.LocalReaderColors;
                onLog.invoke(title, map);
                dialogState.setValue(null);
                // A single empty set is shared by whichever selection state the branch below
                // resets.
                Set empty = kotlin.collections.SetsKt.emptySet();
                if (bookshelfConfirmAction.isHistory) {
                    // History removal hands over the whole set, whatever its size, and resets
                    // selectionState; countState is left unchanged on this path.
                    onRemoveBook.invoke(set);
                    selectionState.setValue(empty);
                } else {
                    // Exactly one id goes to onRemoveSelected as a bare id, like the menu flow.
                    // Zero ids or two or more go to extra as the whole set, so an empty selection
                    // still calls extra, with an empty set.
                    if (set.size() == 1) {
                        onRemoveSelected.invoke(kotlin.collections.CollectionsKt.first((Iterable) set));
                    } else {
                        ((Function1) extra).invoke(set);
                    }
                    // Only the non-history path resets countState.
                    countState.setValue(empty);
                }
                // Runs after either branch, so the visibility flag turns false whether or not the
                // action was for history.
                NovelScreensKt.setBooleanState(visibleState, false);
                return unit;
            }
        }
    }

}
