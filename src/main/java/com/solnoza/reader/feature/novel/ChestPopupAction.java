/*
 * Click handler for the chest popup's watch-ad button. Mode 0 comes from the (Function4,
 * Function1, MutableState) constructor: it sets selected to "None" and sends the home popup
 * tracking event itself. Mode 1 comes from the (Function1, Function4, MutableState) constructor:
 * it passes the tracker, the state and the bookshelf popup event strings to
 * NovelScreensKt.resetAndInvoke. Both modes then call onComplete with 0.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ChestPopupAction implements Function0 {
    public final int mode;
    public final Function1 onComplete;
    public final Function4 onTrack;
    public final MutableState selected;

    public ChestPopupAction(Function1 function1, Function4 function4, MutableState mutableState) {
        this.mode = 1;
        this.onComplete = function1;
        this.onTrack = function4;
        this.selected = mutableState;
    }

    public ChestPopupAction(Function4 function4, Function1 function1, MutableState mutableState) {
        this.mode = 0;
        this.onTrack = function4;
        this.onComplete = function1;
        this.selected = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The reset comes before the tracking call and onComplete, so both of them run
                // with the popup already deselected.
                this.selected.setValue("None");
                this.onTrack.invoke("chest", "chest_popup_watch_ad_click", "home_chest_popup", "");
                this.onComplete.invoke(0);
                return Unit.INSTANCE;
            default:
                NovelScreensKt.resetAndInvoke(this.onTrack, this.selected, "chest", "chest_popup_watch_ad_click", "bookshelf_chest_popup");
                this.onComplete.invoke(0);
                return Unit.INSTANCE;
        }
    }
}
