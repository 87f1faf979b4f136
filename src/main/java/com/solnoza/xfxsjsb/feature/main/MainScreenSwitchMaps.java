/*
 * Static lookup tables that map enum ordinals to case numbers starting at 1, for use by switch
 * statements. Each entry is written inside its own try block. An enum constant missing at run time
 * then leaves its slot at 0 instead of failing class initialization.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.lifecycle.Lifecycle;

import com.solnoza.reader.feature.novel.NovelTab;

/* Ordinal lookup tables used by switches over Lifecycle.Event and NovelTab. */
public abstract class MainScreenSwitchMaps {
    /**
     * Events that are not mapped stay at 0, which a switch over this table sends to its default
     * case.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] eventMap = new int[Lifecycle.Event.values().length];
        try {
            eventMap[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventMap[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMap;
        int[] tabMap = new int[NovelTab.values().length];
        try {
            // Positions 0, 1 and 2 receive case numbers 1, 2 and 3 by fixed index rather than by
            // constant lookup.
            tabMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NovelTab tab = NovelTab.Home;
            tabMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            NovelTab tab = NovelTab.Home;
            tabMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
