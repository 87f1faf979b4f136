/*
 * Fills lookup tables in the static initializer that turn enum ordinals into small case numbers
 * for switch branches. Three of these tables are published as public fields: Lifecycle events,
 * reader themes and catalog tabs. The tables for the other enums are filled into local arrays.
 * Every slot that is not written keeps the value 0.
 */
package com.solnoza.reader.feature.novel;

import androidx.lifecycle.Lifecycle;

/**
 * Switch tables that map an enum ordinal to a case number; 0, the array default, means no case and
 * falls to the default branch. The enums stand under the tree's names (home layout mode: BookSource,
 * screen tab: NovelItemState, shelf view mode: LayoutMode, shelf tab and section: BookCategory, page
 * flip mode: FlipMode, catalog tab: PriceUnit), whose constants match the named ones in count and place.
 */
public abstract class NovelEnumMappings {
    /**
     * ON_RESUME gives case 1 and ON_PAUSE gives case 2. Every other Lifecycle event reads 0.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] iArr = new int[Lifecycle.Event.values().length];
        // Each entry sits in its own try. If an enum constant is missing at run time, the ordinal
        // lookup throws NoSuchFieldError. That leaves only that slot at 0, and the rest of the
        // table is still filled.
        try {
            iArr[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = iArr;
        // The indices below are the enum ordinals
        int[] iArr2 = new int[BookSource.values().length];
        // The literal indices here require BookSource to have at least five constants. Otherwise
        // the store throws ArrayIndexOutOfBoundsException, not the NoSuchFieldError caught here.
        // BookSource ordinals 0 to 4 map in order to cases 1 to 5.
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Reading BookSource.Tabs only touches the constant. The slot written is fixed by the
            // literal index.
            BookSource homeLayoutMode = BookSource.Tabs;
            iArr2[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookSource homeLayoutMode = BookSource.Tabs;
            iArr2[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookSource homeLayoutMode = BookSource.Tabs;
            iArr2[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookSource homeLayoutMode = BookSource.Tabs;
            iArr2[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        // NovelItemState ordinals 0 to 2 map in order to cases 1 to 3.
        int[] iArr3 = new int[NovelItemState.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            NovelItemState novelScreenTab = NovelItemState.Home;
            iArr3[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            NovelItemState novelScreenTab = NovelItemState.Home;
            iArr3[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // BookStatus is not mapped in order: ordinals 0, 1, 5, 6, 2, 4 and 3 get cases 1 to 7. For
        // example, ordinal 5 gives case 3 and ordinal 3 gives case 7. Index 6 requires at least
        // seven constants.
        int[] iArr4 = new int[BookStatus.values().length];
        try {
            iArr4[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookStatus bookStatus = BookStatus.Recommend;
            iArr4[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookStatus bookStatus = BookStatus.Recommend;
            iArr4[5] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookStatus bookStatus = BookStatus.Recommend;
            iArr4[6] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookStatus bookStatus = BookStatus.Recommend;
            iArr4[2] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookStatus bookStatus = BookStatus.Recommend;
            iArr4[4] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookStatus bookStatus = BookStatus.Recommend;
            iArr4[3] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // LayoutMode ordinals 0 and 1 give cases 1 and 2.
        int[] iArr5 = new int[LayoutMode.values().length];
        try {
            iArr5[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            LayoutMode shelfViewMode = LayoutMode.List;
            iArr5[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // BookCategory is mapped twice, into two separate arrays with the same content: ordinal 0
        // gives case 1 and ordinal 1 gives case 2.
        int[] iArr6 = new int[BookCategory.values().length];
        try {
            iArr6[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookCategory shelfTab = BookCategory.Shelf;
            iArr6[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        int[] iArr7 = new int[BookCategory.values().length];
        try {
            iArr7[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BookCategory shelfSection = BookCategory.Shelf;
            iArr7[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // FlipMode swaps pairs: ordinal 1 gives case 1, 0 gives 2, 3 gives 3 and 2 gives 4.
        int[] iArr8 = new int[FlipMode.values().length];
        try {
            iArr8[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            FlipMode pageFlipMode = FlipMode.Vertical;
            iArr8[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            FlipMode pageFlipMode = FlipMode.Vertical;
            iArr8[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            FlipMode pageFlipMode = FlipMode.Vertical;
            iArr8[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // ReaderTheme is mapped by ordinal lookup in the order Dark, White, Green, Blue, Pink,
        // Peach, Paper to cases 1 to 7. Because it uses ordinal lookup, each constant keeps its
        // case if the enum is reordered.
        int[] iArr9 = new int[ReaderTheme.values().length];
        try {
            iArr9[ReaderTheme.Dark.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr9[ReaderTheme.White.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr9[ReaderTheme.Green.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr9[ReaderTheme.Blue.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr9[ReaderTheme.Pink.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr9[ReaderTheme.Peach.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr9[ReaderTheme.Paper.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = iArr9;
        // PriceUnit ordinal 1 gives case 1 and ordinal 0 gives case 2.
        int[] iArr10 = new int[PriceUnit.values().length];
        try {
            iArr10[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PriceUnit catalogTab = PriceUnit.Chapter;
            iArr10[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$2 = iArr10;
    }
}
