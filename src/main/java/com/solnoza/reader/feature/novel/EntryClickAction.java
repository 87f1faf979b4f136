/*
 * Click handler for the red-bag popup and the chest entry points. Each run records one tracking
 * event through onTrack and calls onDismiss. The three-argument constructor fixes mode 3. The
 * four-argument constructor takes the mode from its caller, and any value other than 0, 1 or 2
 * runs the default branch.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class EntryClickAction implements Function0 {
    public final int mode;
    public final Function0 onDismiss;
    public final Function4 onTrack;
    public final MutableState selected;

    public EntryClickAction(Function0 function0, Function4 function4, MutableState mutableState) {
        this.mode = 3;
        this.onDismiss = function0;
        this.onTrack = function4;
        this.selected = mutableState;
    }

    public EntryClickAction(Function4 function4, Function0 function0, MutableState mutableState, int i) {
        this.mode = i;
        this.onTrack = function4;
        this.onDismiss = function0;
        this.selected = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.selected.setValue("None");
                this.onTrack.invoke("redbag", "redbag_popup_watch_ad_click", "home_redbag_popup", "");
                this.onDismiss.invoke();
                return Unit.INSTANCE;
            // Modes 1 and 2 set selected to "Chest" only after onDismiss has run, so that value
            // stands even if the dismiss callback writes the same state.
            case 1:
                this.onTrack.invoke("chest", "chest_entry_click", "home_floating", "");
                this.onDismiss.invoke();
                this.selected.setValue("Chest");
                return Unit.INSTANCE;
            case 2:
                String trim = kotlin.text.StringsKt.trim((CharSequence) "").toString();
                this.onTrack.invoke("chest", "chest_entry_click", "bookshelf_floating", trim);
                this.onDismiss.invoke();
                this.selected.setValue("Chest");
                return Unit.INSTANCE;
            // Mode 3 and any other value handle the bookshelf red-bag popup. The state and tracker
            // go to resetAndInvoke first, and onDismiss runs after it.
            default:
                NovelScreensKt.resetAndInvoke(this.onTrack, this.selected, "redbag", "redbag_popup_watch_ad_click", "bookshelf_redbag_popup");
                this.onDismiss.invoke();
                return Unit.INSTANCE;
        }
    }
}
