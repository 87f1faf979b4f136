/*
 * Re-invokes one of three composables with the arguments that were stored when it was built:
 * ReaderExitSheet, AgentActionRow or SleepItemRow. The constructor overload that is used fixes
 * variant, and invoke switches on it. The generic fields first to fourth hold different types for
 * each variant, and invoke casts them back. Each branch passes on the saved changed mask with its
 * lowest bit set.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.sleep.SleepDesign;
import com.zq.zqbao.feature.sleep.SleepItem;
import com.zq.zqbao.feature.sleep.SleepScreenKt;
import app.di.ActionReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    /**
     * Set only by the constructors: 0 for the BookItem overload, 1 for the two-string overload,
     * and 2 for the SleepItem overload.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Object third;
    public final Object fourth;
    /**
     * The changed mask from the original call. It is reused on each invoke because the int that
     * invoke receives is not passed on.
     */
    public final int changedFlags;

    public ComposableWrapper(boolean z, BookItem bookItem, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.variant = 0;
        this.enabled = z;
        this.first = bookItem;
        this.second = function0;
        this.third = function02;
        this.fourth = function03;
        this.changedFlags = i;
    }

    /**
     * In this overload fourth holds the second string and third holds the second callback, so
     * branch 1 casts fourth to String and third to Function0 to keep AgentActionRow's parameter
     * order.
     */
    public ComposableWrapper(String str, Function0 function0, String str2, Function0 function02, boolean z, int i) {
        this.variant = 1;
        this.first = str;
        this.second = function0;
        this.fourth = str2;
        this.third = function02;
        this.enabled = z;
        this.changedFlags = i;
    }

    public ComposableWrapper(String str, SleepItem sleepItem, boolean z, SleepDesign sleepDesign, ActionReference actionReference, int i) {
        this.variant = 2;
        this.first = str;
        this.second = sleepItem;
        this.enabled = z;
        this.third = sleepDesign;
        this.fourth = actionReference;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing in 1 sets the force bit, so ReaderExitSheet runs again instead of
                // skipping. The result is passed through updateChangedFlags before the call.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NovelScreensKt.ReaderExitSheet(this.enabled, (BookItem) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, (Composer) composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function0 = (Function0) this.third;
                boolean z = this.enabled;
                AgentScreenKt.AgentActionRow((String) this.first, (Function0) this.second, (String) this.fourth, function0, z, (Composer) composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            // Reached for variant 2 and for any other value. A mismatched field type would fail
            // here with a ClassCastException.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SleepDesign sleepDesign = (SleepDesign) this.third;
                ActionReference actionReference = (ActionReference) this.fourth;
                SleepScreenKt.SleepItemRow((String) this.first, (SleepItem) this.second, this.enabled, sleepDesign, actionReference, (Composer) composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
