/*
 * Stores the arguments of one of two composable calls and makes the call again as a (Composer,
 * Int) function: kind 0 draws ReaderTopBar and kind 1 draws historyGridSection. The fields are
 * loosely typed slots, so title is a String or an ArrayList and the callbacks are Function0 or
 * Function1 depending on kind. invoke casts them back and passes the stored changed flags, with
 * bit 1 set, through updateChangedFlags.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelDialogWrapper implements Function2 {
    public final int kind;
    /**
     * Serializable is a supertype of both String and ArrayList, so one field can hold either
     * constructor's title.
     */
    public final Serializable title;
    public final long key;
    public final boolean enabled;
    public final kotlin.Function leading;
    /**
     * Typed as Object because kind 1 stores a Set here while kind 0 stores a Function2.
     */
    public final Object trailing;
    public final kotlin.Function onPrimary;
    public final kotlin.Function onSecondary;
    public final kotlin.Function onTertiary;
    public final kotlin.Function onQuaternary;
    public final int changed;

    /**
     * Kind 0: leading and trailing are composable Function2 slots, and all four callbacks are
     * Function0.
     */
    public NovelDialogWrapper(String title, long key, boolean enabled, Function2 leading, Function2 trailing, Function0 onPrimary, Function0 onSecondary, Function0 onTertiary, Function0 onQuaternary, int changed) {
        this.kind = 0;
        this.title = title;
        this.key = key;
        this.enabled = enabled;
        this.leading = leading;
        this.trailing = trailing;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onQuaternary = onQuaternary;
        this.changed = changed;
    }

    /**
     * Kind 1: leading is a Function1, trailing a Set, and all four callbacks Function1. enabled
     * comes after leading in this signature, unlike the kind 0 constructor.
     */
    public NovelDialogWrapper(ArrayList title, long key, Function1 leading, boolean enabled, Set trailing, Function1 onPrimary, Function1 onSecondary, Function1 onTertiary, Function1 onQuaternary, int changed) {
        this.kind = 1;
        this.title = title;
        this.key = key;
        this.leading = leading;
        this.enabled = enabled;
        this.trailing = trailing;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onQuaternary = onQuaternary;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Function1 onTertiary;
        // Only kind 1 is matched explicitly. Every other kind, including 0, takes the ReaderTopBar
        // branch.
        switch (this.kind) {
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 onQuaternary = (Function1) this.onQuaternary;
                onTertiary = (Function1) this.onTertiary;
                // The argument order mirrors the kind 1 constructor, and key is passed on
                // unchanged as a long.
                NovelScreensKt.historyGridSection((ArrayList) this.title, this.key, (Function1) this.leading, this.enabled, (Set) this.trailing, (Function1) this.onPrimary, (Function1) this.onSecondary, onTertiary, onQuaternary, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NovelScreensKt.ReaderTopBar((String) this.title, this.key, this.enabled, (Function2) this.leading, (Function2) this.trailing, (Function0) this.onPrimary, (Function0) this.onSecondary, (Function0) this.onTertiary, (Function0) this.onQuaternary, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
