/*
 * Lookup tables, built once when the class loads, that map FoodScreen and FoodDialogType ordinals
 * to 1-based case numbers for a switch. Each slot is written in its own try block, so a
 * NoSuchFieldError for one constant leaves only that slot at 0 and the remaining slots are still
 * filled.
 */
package com.zq.zqbao.feature.food;

public abstract class FoodEnumMapping {
    /**
     * This table is indexed by FoodScreen ordinal, and entry k holds k+1. For example, ordinal 2
     * gives case 3, and any slot never written reads 0.
     */
    public static final int[] $SwitchMap$com$zq$zqbao$feature$food$FoodScreen;

    static {
        // catches guard against enum constants missing at runtime
        int[] screenMapping = new int[FoodScreen.values().length];
        try {
            // Ordinal 0 maps to case 1; the next three blocks map ordinals 1, 2 and 3 to cases 2,
            // 3 and 4.
            screenMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FoodScreen screen = FoodScreen.Record;
            screenMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FoodScreen screen = FoodScreen.Record;
            screenMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            FoodScreen screen = FoodScreen.Record;
            screenMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        // The same scheme is applied to FoodDialogType, with ordinals 0 to 3 mapping to cases 1 to
        // 4.
        int[] actionMapping = new int[FoodDialogType.values().length];
        try {
            actionMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FoodDialogType action = FoodDialogType.AddRecord;
            actionMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FoodDialogType action = FoodDialogType.AddRecord;
            actionMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            FoodDialogType action = FoodDialogType.AddRecord;
            actionMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        // The FoodScreen table is published only after all four slots have been attempted.
        $SwitchMap$com$zq$zqbao$feature$food$FoodScreen = screenMapping;
    }
}
