/*
 * Zero-argument click action for the reward, red-bag and chest popups on the home and bookshelf
 * screens. It updates a shared popup MutableState and reports an event through a callback that
 * takes four strings. classId picks one of twelve cases. Cases 0–2, 4 and 5 set the state to
 * "None" and then report. Case 3 and the default report an entry click first and then set
 * "RedBag". Cases 6–10 pass the callback, the state and three strings to
 * NovelScreensKt.resetAndInvoke.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class RewardPopupAction implements Function0 {
    public final int classId;
    public final MutableState $rewardPopupState;
    public final Function4 $onReport;

    /**
     * The callback comes first and classId last, which differs from the field order.
     */
    public RewardPopupAction(Function4 function4, MutableState mutableState, int i) {
        this.classId = i;
        this.$rewardPopupState = mutableState;
        this.$onReport = function4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        MutableState mutableState = this.$rewardPopupState;
        Function4 function4 = this.$onReport;
        // Cases 0–5 report a home_ source and the later cases a bookshelf_ source. For example,
        // classId 9 hands redbag, redbag_popup_close_button and bookshelf_redbag_popup to
        // resetAndInvoke.
        switch (i) {
            case 0:
                mutableState.setValue("None");
                function4.invoke("redbag", "redbag_popup_give_up", "home_redbag_popup", "");
                return Unit.INSTANCE;
            case 1:
                mutableState.setValue("None");
                function4.invoke("redbag", "redbag_popup_close_button", "home_redbag_popup", "");
                return Unit.INSTANCE;
            case 2:
                mutableState.setValue("None");
                function4.invoke("chest", "chest_sheet_dismiss", "home_chest_sheet", "");
                return Unit.INSTANCE;
            case 3:
                // Here the event is reported before the state changes to RedBag, the reverse of
                // the order in the dismiss cases.
                function4.invoke("redbag", "redbag_entry_click", "home_floating", "");
                mutableState.setValue("RedBag");
                return Unit.INSTANCE;
            case 4:
                mutableState.setValue("None");
                function4.invoke("reward", "reward_popup_dismiss", "home_reward_popup", "");
                return Unit.INSTANCE;
            case 5:
                mutableState.setValue("None");
                function4.invoke("redbag", "redbag_popup_dismiss", "home_redbag_popup", "");
                return Unit.INSTANCE;
            case 6:
                // This case does not set the state itself; any update to it is left to
                // resetAndInvoke.
                NovelScreensKt.resetAndInvoke(function4, mutableState, "reward", "reward_popup_dismiss", "bookshelf_reward_popup");
                return Unit.INSTANCE;
            case 7:
                NovelScreensKt.resetAndInvoke(function4, mutableState, "redbag", "redbag_popup_dismiss", "bookshelf_redbag_popup");
                return Unit.INSTANCE;
            case 8:
                NovelScreensKt.resetAndInvoke(function4, mutableState, "redbag", "redbag_popup_give_up", "bookshelf_redbag_popup");
                return Unit.INSTANCE;
            case 9:
                NovelScreensKt.resetAndInvoke(function4, mutableState, "redbag", "redbag_popup_close_button", "bookshelf_redbag_popup");
                return Unit.INSTANCE;
            case 10:
                NovelScreensKt.resetAndInvoke(function4, mutableState, "chest", "chest_sheet_dismiss", "bookshelf_chest_sheet");
                return Unit.INSTANCE;
            default:
                String trim = StringsKt.trim("").toString();
                // The same entry-click event as case 3, but with the bookshelf_floating source.
                function4.invoke("redbag", "redbag_entry_click", "bookshelf_floating", trim);
                mutableState.setValue("RedBag");
                return Unit.INSTANCE;
        }
    }
}
