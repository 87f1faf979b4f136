/*
 * Handles the watch-ad tap in a chest sheet: it takes the chest type as an Integer, treats a
 * negative type as 0, resets selectedChest to "None", logs a "chest_sheet_watch_ad_click" event
 * tagged with the sheet's name and the type, and then passes the type to onCountSelected.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class ChestSheetClickHandler implements Function1 {
    // 0: home chest sheet, 1: bookshelf chest sheet
    public final int classId;
    public final Function1 onCountSelected;
    public final Function4 onTrack;
    public final MutableState selectedChest;

    public ChestSheetClickHandler(Function1 onCountSelected, Function4 onTrack, MutableState selectedChest) {
        this.classId = 1;
        this.onCountSelected = onCountSelected;
        this.onTrack = onTrack;
        this.selectedChest = selectedChest;
    }

    @Override
    public final Object invoke(Object value) {
        int classId = this.classId;
        // Unboxing the argument throws if it is null or not an Integer.
        int chestType = (Integer) value;
        switch (classId) {
            case 0:
                // For example, -2 is logged as "baoxiangType=0", and 0 is passed on.
                int clampedType = chestType < 0 ? 0 : chestType;
                this.selectedChest.setValue("None");
                this.onTrack.invoke("chest", "chest_sheet_watch_ad_click", "home_chest_sheet", "baoxiangType=" + clampedType);
                this.onCountSelected.invoke(Integer.valueOf(clampedType));
                return Unit.INSTANCE;
            default:
                if (chestType < 0) {
                    chestType = 0;
                }
                String params = "baoxiangType=" + chestType;
                // The selection is reset before tracking and the callback run, in the same order
                // as the home sheet branch.
                this.selectedChest.setValue("None");
                this.onTrack.invoke("chest", "chest_sheet_watch_ad_click", "bookshelf_chest_sheet", StringsKt.trim((CharSequence) params).toString());
                this.onCountSelected.invoke(Integer.valueOf(chestType));
                return Unit.INSTANCE;
        }
    }

    public ChestSheetClickHandler(Function4 onTrack, Function1 onCountSelected, MutableState selectedChest) {
        this.classId = 0;
        this.onTrack = onTrack;
        this.onCountSelected = onCountSelected;
        this.selectedChest = selectedChest;
    }
}
