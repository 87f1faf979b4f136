/*
 * Runs one of five click actions as a no-argument callback, chosen by the mode each constructor
 * fixes in classId: select or clear every book on a tab, toggle edit mode, report and start a
 * chest reward video, start joining a group, or pass a captured book to an action. Modes 0 to 3
 * reuse the same six Object fields for different types, and invoke casts them back by mode, so
 * what a field means depends on which constructor built the instance. Modes 0 and 1 log an event
 * through a Function2 that takes a name and a parameter map, then update selection state.
 */
package com.solnoza.reader.feature.novel;

import android.app.Activity;
import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import callbacks.AdFeedRequest;

import com.zq.zqbao.data.remote.model.FuliTaskItem;
import com.zq.zqbao.feature.fuli.FuliViewModel;
import com.zq.zqbao.feature.wechatgroup.JoinWechatGroupCoroutine;
import com.zq.zqbao.feature.wechatgroup.WechatGroupUiState;
import com.zq.zqbao.feature.wechatgroup.WechatGroupViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ActionRunner implements Function0<Unit> {
    // 0: select all, 1: toggle edit mode, 2: chest reward video, 3: join wechat group, 4: book action
    public final int classId;
    /**
     * Mode 0: the shelf's selected-id set. Mode 1: the edit-mode flag. Mode 2: the current
     * FuliTaskItem. Mode 3: a state handed to AdFeedRequest.
     */
    public final MutableState actionState;
    /**
     * A Function2 event logger in modes 0 and 1, and an Android Context in modes 2 and 3.
     */
    public final Object context;
    /**
     * Mode 0: the selection for non-Shelf tabs. Mode 1: a selection cleared when edit mode ends.
     * Mode 2: the report source string. Mode 3: the activity result launcher.
     */
    public final Object editState;
    /**
     * Mode 0: the currently selected Set. Mode 1: a second MutableState cleared when edit mode
     * ends. Mode 2: the FuliViewModel. Mode 3: the group view model.
     */
    public final Object selection;
    /**
     * Mode 0 and mode 1: the book list. Mode 2: a Function0 run after reporting. Mode 3: the State
     * whose WechatGroupUiState gates the join.
     */
    public final Object source;
    /**
     * A BookCategory in modes 0 and 1, the MutableIntState holding the chest type in mode 2, and a
     * CoroutineScope in mode 3.
     */
    public final Object tabOrShelf;
    // classId 4 (once ActionRunner.2): calls $action with the book captured at construction; the
    // variant value only tells instances apart.
    public int variant;
    public Function1 $action;
    public BookItem $book;

    /**
     * Builds mode 4. Every field used by the other modes is left null, so this instance can only
     * run the book-action branch.
     */
    public ActionRunner(Function1 function1, BookItem bookItem, int i) {
        this.classId = 4;
        this.actionState = null;
        this.context = null;
        this.editState = null;
        this.selection = null;
        this.source = null;
        this.tabOrShelf = null;
        this.variant = i;
        this.$action = function1;
        this.$book = bookItem;
    }

    /**
     * Builds mode 2, the chest reward video action.
     */
    public ActionRunner(FuliViewModel selection, Function0 source, MutableState actionState, MutableIntState tabOrShelf, MutableState editState,
            Context context) {
        this.classId = 2;
        this.selection = selection;
        this.source = source;
        this.actionState = actionState;
        this.tabOrShelf = tabOrShelf;
        this.editState = editState;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        Object tab = this.tabOrShelf;
        MutableState actionState = this.actionState;
        Object selection = this.selection;
        int classId = this.classId;
        Set selectedIds;
        switch (classId) {
            case 0:
                List source = (List) this.source;
                int selectAll;
                // The choice compares only sizes, not contents. With 3 of 5 books selected, all 5
                // ids get selected. With 5 of 5 selected, the selection is cleared. A selection of
                // the right size holding other ids also counts as everything selected.
                if (((Set) selection).size() != source.size()) {
                    selectAll = 1;
                } else {
                    selectAll = 0;
                }
                // One of two event names, picked by whether this click selects or clears.
                String eventName = selectAll != 0 ? "\u5168\u9009\u4e66\u67b6\u6761\u76ee" : "\u53d6\u6d88\u5168\u9009\u4e66\u67b6\u6761\u76ee";
                BookCategory category = (BookCategory) tab;
                String tabName = category.tabName;
                // The event parameters are the tab name and the size of the whole list, not the
                // number of selected books.
                Map mapOf = MapsKt.mapOf(new Pair[]{TuplesKt.to("tab", tabName), TuplesKt.to("itemCount", Integer.valueOf(source.size()))});
                ((Function2) this.context).invoke(eventName, mapOf);
                if (selectAll == 0) {
                    selectedIds = SetsKt.emptySet();
                } else {
                    // Collects the bookId of every book into a set, so duplicate ids collapse into
                    // one entry.
                    Iterable<BookItem> iterable = source;
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (BookItem bookItem : iterable) {
                        arrayList.add(bookItem.bookId);
                    }
                    selectedIds = CollectionsKt.toSet(arrayList);
                }
                // Each tab keeps its own selection: the Shelf writes actionState, and every other
                // category writes editState.
                if (category == BookCategory.Shelf) {
                    actionState.setValue(selectedIds);
                    return Unit.INSTANCE;
                }
                ((MutableState) this.editState).setValue(selectedIds);
                return Unit.INSTANCE;
            case 1:
                List editSource = (List) this.source;
                // With an empty list, nothing toggles, logs or clears.
                if (!((Collection) editSource).isEmpty()) {
                    // The flag is flipped first, so the event name read next describes the new
                    // mode, not the old one.
                    actionState.setValue(Boolean.valueOf(!NovelScreensKt.isStateTrue2(actionState)));
                    String editEventName = NovelScreensKt.isStateTrue2(actionState) ? "\u8fdb\u5165\u4e66\u67b6\u7f16\u8f91" : "\u5b8c\u6210\u4e66\u67b6\u7f16\u8f91";
                    String editTabName = ((BookCategory) tab).tabName;
                    Map editParams = MapsKt.mapOf(new Pair[]{TuplesKt.to("tab", editTabName), TuplesKt.to("itemCount", Integer.valueOf(editSource.size()))});
                    ((Function2) this.context).invoke(editEventName, editParams);
                    boolean editing = NovelScreensKt.isStateTrue2(actionState);
                    Object editState = this.editState;
                    // Leaving edit mode clears both selection states, so no stale selection
                    // survives into the next edit session.
                    if (!editing) {
                        Set emptySet = SetsKt.emptySet();
                        ((MutableState) editState).setValue(emptySet);
                        ((MutableState) selection).setValue(emptySet);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                FuliTaskItem fuliTaskItem = (FuliTaskItem) actionState.getValue();
                int chestType = ((MutableIntState) tab).getIntValue();
                // A negative chest type is treated as 0. For example, -1 gives "baoxiangType=0",
                // and launchRewardAd also receives 0.
                if (chestType < 0) {
                    chestType = 0;
                }
                String reportParams = "chest_reward_popup_watch_video:baoxiangType=" + chestType;
                String reportSource = (String) ((MutableState) this.editState).getValue();
                FuliViewModel fuliViewModel = (FuliViewModel) selection;
                // The report and the Function0 callback run even when the task item is null; only
                // the ad launch depends on it.
                fuliViewModel.reportChestOrRedbag("chest", fuliTaskItem, reportParams, reportSource);
                ((Function0) this.source).invoke();
                if (fuliTaskItem != null) {
                    Context context = (Context) this.context;
                    // The Activity is passed only if the stored Context is one; otherwise
                    // launchRewardAd receives null.
                    fuliViewModel.launchRewardAd(fuliTaskItem, context instanceof Activity ? (Activity) context : null, chestType);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            // Both variants make the same call with the book captured at construction.
            case 4:
                switch (this.variant) {
                    case 0:
                        this.$action.invoke(this.$book);
                        return Unit.INSTANCE;
                    default:
                        this.$action.invoke(this.$book);
                        return Unit.INSTANCE;
                }
            // Only mode 3 reaches this branch, because the constructors set classId to 0 through 4
            // only. Nothing happens while the passed UI state shows a join in progress or a
            // failure.
            default:
                State state = (State) this.source;
                if (!((WechatGroupUiState) state.getValue()).joining && !((WechatGroupUiState) state.getValue()).failed) {
                    ManagedActivityResultLauncher managedActivityResultLauncher = (ManagedActivityResultLauncher) this.editState;
                    CoroutineScope coroutineScope = (CoroutineScope) tab;
                    Context groupContext = (Context) this.context;
                    // The request is built before the view model's own state is checked, so it is
                    // built even when no join is launched.
                    AdFeedRequest adFeedRequest = new AdFeedRequest(coroutineScope, groupContext, managedActivityResultLauncher, actionState, 9);
                    WechatGroupViewModel wechatGroupViewModel = (WechatGroupViewModel) selection;
                    MutableStateFlow mutableStateFlow = wechatGroupViewModel.uiState;
                    // A second check runs on the view model's own uiState and also rejects a group
                    // already joined. Only then is JoinWechatGroupCoroutine launched in the view
                    // model's scope.
                    if (!((WechatGroupUiState) mutableStateFlow.getValue()).joined && !((WechatGroupUiState) mutableStateFlow.getValue()).joining && !((WechatGroupUiState) mutableStateFlow.getValue()).failed) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(wechatGroupViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JoinWechatGroupCoroutine(wechatGroupViewModel, adFeedRequest, null));
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds mode 3. The parameter order differs from the other constructors, so match each
     * argument by type and name.
     */
    public ActionRunner(WechatGroupViewModel selection, State source, CoroutineScope tabOrShelf, Context context,
            ManagedActivityResultLauncher editState, MutableState actionState) {
        this.classId = 3;
        this.selection = selection;
        this.source = source;
        this.tabOrShelf = tabOrShelf;
        this.context = context;
        this.editState = editState;
        this.actionState = actionState;
    }

    /**
     * Builds mode 1, the edit-mode toggle.
     */
    public ActionRunner(List source, BookCategory tabOrShelf, MutableState actionState, Function2 context, MutableState editState,
            MutableState selection) {
        this.classId = 1;
        this.source = source;
        this.tabOrShelf = tabOrShelf;
        this.actionState = actionState;
        this.context = context;
        this.editState = editState;
        this.selection = selection;
    }

    /**
     * Builds mode 0, the select-all toggle.
     */
    public ActionRunner(Set selection, List source, BookCategory tabOrShelf, Function2 context, MutableState actionState,
            MutableState editState) {
        this.classId = 0;
        this.selection = selection;
        this.source = source;
        this.tabOrShelf = tabOrShelf;
        this.context = context;
        this.actionState = actionState;
        this.editState = editState;
    }
}
